/*
 * Maps how the user entered sign-in to a start route, checks a JSON version list for a fixed
 * entry, and starts an immediate Play update when one is offered. entryPoint starts as NONE, which
 * takes the default branch of navigateToStart.
 */
package app.signin2

import android.app.Activity
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.navigation.NavHostController
import app.signin.AuthManager
import app.environment.AppEnvironment
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import org.json.JSONArray

class AppViewModel : ViewModel() {
    val minVersionCode: Int = 991
    var entryPoint: EntryPoint = EntryPoint.NONE

    fun isVersionSupported(versionList: JSONArray): Boolean {
        // Linear scan, and an empty array returns false. get yields the raw element, so only a
        // string "156" matches: ["155","156"] is true, while a numeric [156] is false.
        for (i in 0 until versionList.length()) {
            if (versionList.get(i) == "156") {
                return true
            }
        }
        return false
    }

    fun navigateToStart(navController: NavHostController, context: Context) {
        when (entryPoint) {
            EntryPoint.PAYMENT -> AuthManager.navigateTo(navController, "qr code payments", true)
            EntryPoint.STORE -> AuthManager.navigateTo(navController, "store", true)
            else -> {
                // Only an AUTH entry with no signed-in user goes to login. Every other case falls
                // through to the instant-app check.
                if (entryPoint == EntryPoint.AUTH && AuthManager.currentUser == null) {
                    // Builds "/customTabBar", so the route becomes "login/customTabBar".
                    val argsPath = "/" + arrayOf("customTabBar")[0]
                    AuthManager.navigateTo(navController, "login$argsPath", true)
                    // Returning here stops the location list or tab bar navigation below from also
                    // running.
                    return
                }
                if (AppEnvironment.isInstantApp2(context)) {
                    AuthManager.navigateTo(navController, "location_list", true)
                } else {
                    AuthManager.navigateTo(navController, "customTabBar", true)
                }
            }
        }
    }

    /** An unsupported version asks Play for the immediate update when one is available. */
    fun onAppUpdateInfo(appUpdateInfo: AppUpdateInfo, appUpdateManager: AppUpdateManager, activity: Activity) {
        // If either check fails, the method does nothing.
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
            appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
        ) {
            // The flow's result comes back to this activity tagged with UPDATE_REQUEST_CODE.
            appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, activity, UPDATE_REQUEST_CODE)
        }
    }

    companion object {
        const val UPDATE_REQUEST_CODE = 156
    }
}
