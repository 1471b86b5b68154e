package app.environment

import android.content.Context

/** Whether the app runs as an Instant App. */
object AppEnvironment {
    @JvmStatic
    fun isInstantApp2(context: Context): Boolean = context.packageManager.isInstantApp
}
