// Stand-in for the AWS Android SDK's Pinpoint manager (Pinpoint can't be reached here).
package com.amazonaws.mobileconnectors.pinpoint

import com.amazonaws.mobileconnectors.pinpoint.targeting.notification.NotificationClient

class PinpointManager(val configuration: PinpointConfiguration) {
    val notificationClient = NotificationClient(configuration.context)
}
