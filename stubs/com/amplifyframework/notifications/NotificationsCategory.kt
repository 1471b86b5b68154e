// Stand-in for Amplify's Notifications category (Pinpoint push can't be reached): the members the app calls.
// Push.registerDevice keeps the device token as the Pinpoint endpoint's address and answers at once.
package com.amplifyframework.notifications

import com.amplifyframework.core.Action
import com.amplifyframework.core.Consumer
import com.amplifyframework.core.AmplifyException

class NotificationsCategory {
    val Push = PushNotificationsCategory()

    class PushNotificationsCategory {
        var deviceToken: String? = null
            private set

        fun registerDevice(token: String, onSuccess: Action, onError: Consumer<AmplifyException>) {
            deviceToken = token
            onSuccess.call()
        }
    }
}
