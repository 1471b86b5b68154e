// Stand-in for Pinpoint's notification client: keeps the device token that the app registers.
package com.amazonaws.mobileconnectors.pinpoint.targeting.notification

class NotificationClient {
    var deviceToken: String? = null
        private set

    fun registerDeviceToken(token: String?) {
        deviceToken = token
    }
}
