/*
 * After sign-in, starts a user-attribute update, waits for the auth session, then navigates
 * according to the entry point and clears the spinner flag.
 */
package app.signin2

import android.content.Context
import app.signin.AuthManager
import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Navigates to the screen for the current entry point and hides the spinner
internal class NavigateAfterLoginCoroutine(
    private val viewModel: LoginViewModel,
    private val navController: NavHostController,
    private val hasLocation: Boolean,
    private val context: Context
) {
    suspend fun CoroutineScope.navigate() {
        // The launched child runs concurrently, so navigation does not wait for the attribute
        // update to finish.
        launch {
            AuthManager.checkAndUpdateUserAttributes(context, SignInDefaults.first, SignInDefaults.second)
        }

        AuthManager.awaitSession()

        // Navigate based on entry point
        when (viewModel.entryPoint) {
            EntryPoint.PAYMENT -> AuthManager.navigateTo(navController, "qr code payments", true)
            EntryPoint.STORE -> AuthManager.navigateTo(navController, "cart", true)
            else -> {
                // Other entry points go to startRoute when there is no location, and to
                // location_list otherwise.
                if (!hasLocation)
                    AuthManager.navigateTo(navController, viewModel.startRoute, true)
                else
                    AuthManager.navigateTo(navController, "location_list", true)
            }
        }
        // The spinner flag is reset only after navigation, so it stays set while awaitSession
        // runs.
        viewModel.loginState.value = viewModel.loginState.value.copy(showSpinner = false)
    }

}
