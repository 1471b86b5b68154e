package app.versions

import android.app.Activity
import android.content.Context
import androidx.navigation.NavHostController
import app.signin2.AppUpdateChecker
import app.signin2.AppViewModel
import app.signin2.NavigateToStartLambda
import org.json.JSONArray

/**
 * Receives the supported-version list: a supported version goes on to the start route; an
 * unsupported one asks Play for the in-app update.
 */
class SupportedVersionsCallback(
    private val navController: NavHostController,
    private val context: Context,
    private val viewModel: AppViewModel
) : (JSONArray) -> Unit {
    override fun invoke(versions: JSONArray) {
        if (viewModel.isVersionSupported(versions)) {
            NavigateToStartLambda(viewModel, navController, context, 0).invoke()
        } else {
            AppUpdateChecker(viewModel, context, context as Activity).check()
        }
    }
}
