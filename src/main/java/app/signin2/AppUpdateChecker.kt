package app.signin2

import android.app.Activity
import android.content.Context
import app.eula2.EventTracker
import com.google.android.play.core.appupdate.AppUpdateManagerFactory

/**
 * Requests the app update info from Google Play and hands it on to [navigator],
 * then records that the version-not-supported screen was shown.
 *
 * @param navigator receives the update info together with the update manager and the activity
 * @param context the context used to create the update manager
 * @param activity the activity passed on with the update info
 */
class AppUpdateChecker(
    private val navigator: AppViewModel,
    private val context: Context,
    private val activity: Activity,
) {

    /**
     * Starts the update info request and logs the screen event.
     */
    fun check() {
        val appUpdateManager = AppUpdateManagerFactory.create(context)
        // Only success is handled, so if the request fails the navigator is never called.
        appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
            navigator.onAppUpdateInfo(appUpdateInfo, appUpdateManager, activity)
        }
        // This runs as soon as the request starts, without waiting for its result, so the event is
        // recorded even when the update info never arrives.
        EventTracker.recordNamedEvent("VersionNotSupportedScreenShown")
    }
}
