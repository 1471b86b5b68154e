/*
 * Runs one of two actions, chosen by kind. Kind 0 marks the view model busy, then launches
 * OpenSettingsCoroutine on the IO dispatcher inside the view model's scope. Any other kind clears
 * the busy flag, signs the user out through AuthManager, and starts SignOutCoroutine on the main
 * dispatcher with the navigation controller.
 */
package app.eula

import androidx.navigation.NavHostController
import android.content.Context
import androidx.lifecycle.viewModelScope
import app.signin.AuthManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class ContinueAction(
    private val kind: Int,
    private val viewModel: EULAViewModel,
    private val context: Context,
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                // The flag is set before launching, so it is already true while the coroutine
                // runs.
                viewModel.isProcessing.value = true
                val scope = viewModel.viewModelScope
                scope.launch(
                    Dispatchers.IO,
                    block =
                    OpenSettingsCoroutine(viewModel, context, navController)
                )
            }

            else -> {
                viewModel.isProcessing.value = false
                AuthManager.signOutUser(context)
                // A new MainScope is used instead of viewModelScope, so clearing the view model
                // does not cancel this navigation.
                val scope = MainScope()
                scope.launch(
                    Dispatchers.Main,
                    block =
                    SignOutCoroutine(navController)
                )
            }
        }
    }

}
