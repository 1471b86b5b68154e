package app.cards.ui

import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import app.signin2.LoginViewModel
import app.signin2.LoginViewModelAction

/**
 * The login screen's error dialog: the error messenger's message (app.signin2.PhoneSignUpComposable
 * kind 1) while the messenger is visible; OK and dismissing both close it.
 */
@Composable
fun showSheet(viewModel: LoginViewModel) {
    if (viewModel.errorMessenger.visible.value) {
        AlertDialog(
            onDismissRequest = { viewModel.dispatch(LoginViewModelAction.Unused) },
            confirmButton = {
                TextButton(onClick = { viewModel.dispatch(LoginViewModelAction.Unused) }) {
                    Text("OK")
                }
            },
            text = { Text(viewModel.errorMessenger.message.value ?: "") }
        )
    }
}
