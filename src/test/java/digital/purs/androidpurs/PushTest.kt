/*
 * Checks the app's Pinpoint push path. After launch, the notification client held by PinPointApp
 * has the Firebase token as its device token. A campaign push handed straight to that client must
 * then become exactly one posted notification, read back through Robolectric's NotificationManager
 * shadow.
 */
package digital.purs.androidpurs

import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessaging
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushTest {
    @Test
    fun theDeviceIsRegisteredAndAPushShowsANotification() {
        val screen = AppScreen.launch()
        val app = screen.activity.application as PinPointApp
        val client = app.pinpointManager!!.notificationClient
        // The start registers the FCM device token with Pinpoint.
        assertEquals(FirebaseMessaging.getInstance().token.result, client.deviceToken)

        // A campaign push as FCM hands it to the Pinpoint push service.
        val data = mapOf("pinpoint.notification.title" to "Order ready", "pinpoint.notification.body" to "Your latte is ready for pickup")
        // The title and body travel in these two data keys, and the assertions below expect them
        // unchanged in the notification's extras.
        client.handleCampaignPush("pinpoint", data)
        // Runs frames so that anything the push handling queued on the main thread is done before
        // the shadow is read.
        screen.frames()
        val manager = screen.activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val shown = shadowOf(manager).allNotifications
        // Exactly one, so any other notification posted since launch fails the test too.
        assertEquals(1, shown.size)
        val extras = shown[0].extras
        assertTrue(extras.toString(), extras.getString(NotificationCompat.EXTRA_TITLE) == "Order ready" &&
            extras.getString(NotificationCompat.EXTRA_TEXT) == "Your latte is ready for pickup")
    }
}
