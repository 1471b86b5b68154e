// Stand-in for Pinpoint's notification client: keeps the device token that the app registers and
// shows a campaign push as the Pinpoint push service would when FCM delivers one (a test posts it
// with handleCampaignPush): a system notification with the message's title and body that opens
// the app, unless no device token was registered or the user turned notifications off.
package com.amazonaws.mobileconnectors.pinpoint.targeting.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

class NotificationClient(private val context: Context) {
    var deviceToken: String? = null
        private set

    fun registerDeviceToken(token: String?) {
        deviceToken = token
    }

    enum class CampaignPushResult { NOT_HANDLED, OPTED_OUT, POSTED_NOTIFICATION }

    /** One push as FCM hands it over: [data] holds "pinpoint.notification.title" and "pinpoint.notification.body". */
    fun handleCampaignPush(from: String, data: Map<String, String>): CampaignPushResult {
        if (deviceToken == null || data["pinpoint.notification.body"] == null) return CampaignPushResult.NOT_HANDLED
        val manager = NotificationManagerCompat.from(context)
        if (!manager.areNotificationsEnabled()) return CampaignPushResult.OPTED_OUT
        if (Build.VERSION.SDK_INT >= 26 && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, "Notifications", NotificationManager.IMPORTANCE_DEFAULT))
        }
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
        val open = launch?.let { PendingIntent.getActivity(context, 0, it, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT) }
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(context.applicationInfo.icon.takeIf { it != 0 } ?: android.R.drawable.ic_dialog_info)
            .setContentTitle(data["pinpoint.notification.title"])
            .setContentText(data["pinpoint.notification.body"])
            .setContentIntent(open)
            .setAutoCancel(true)
            .build()
        @Suppress("MissingPermission")
        manager.notify(nextId++, notification)
        return CampaignPushResult.POSTED_NOTIFICATION
    }

    private companion object {
        const val CHANNEL_ID = "PINPOINT.NOTIFICATION"
        var nextId = 1
    }
}
