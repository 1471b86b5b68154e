package app.ui.compose

import android.content.Context
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import app.signin.AuthManager
import app.signin2.AppViewModel
import app.signin2.LoginViewModel
import app.signin2.NavigateToStartLambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * No-argument actions that R8 grouped under this name; [kind] selects the body.
 */
internal class NotificationsAction(
    private val viewModel: LoginViewModel,
    private val context: Context,
    private val navController: NavHostController,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // The one-time code signed the user in: once the session names the current user, the
            // post-sign-in path runs (analytics id, user attributes, user fetch) and the start
            // screen for the login's entry point opens.
            17 -> viewModel.viewModelScope.launch(Dispatchers.Main) {
                AuthManager.awaitSession()
                val appViewModel = AppViewModel()
                appViewModel.entryPoint = viewModel.entryPoint
                NavigateToStartLambda(navController, context, appViewModel).invoke()
                viewModel.loginState.value = viewModel.loginState.value.copy(showSpinner = false)
            }
            else -> throw IllegalStateException("NotificationsAction kind $kind is not written yet")
        }
    }
}
