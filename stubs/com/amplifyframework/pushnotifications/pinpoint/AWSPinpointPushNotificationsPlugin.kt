// Stand-in for Amplify's Pinpoint push plugin (Pinpoint and FCM can't be reached here).
package com.amplifyframework.pushnotifications.pinpoint

import com.amplifyframework.core.plugin.Plugin

class AWSPinpointPushNotificationsPlugin : Plugin("notifications", "awsPinpointPushNotificationsPlugin")
