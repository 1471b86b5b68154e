package utils

import android.content.Context
import androidx.core.app.NotificationManagerCompat

object ContextUtils {
    /** Whether the app may show notifications (order status updates). */
    fun isEnabled(context: Context): Boolean = NotificationManagerCompat.from(context).areNotificationsEnabled()
}
