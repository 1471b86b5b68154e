package app.cards.ui

import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import app.signin2.LoginViewModel
import app.signin2.LoginViewModelAction
import app.signin2.PhoneSignUpComposable

/**
 * The login screen's error dialog while the error messenger is visible: its OK button
 * (app.signin2.PhoneSignUpComposable kind 0, [showContent]) and its message (kind 1); OK and
 * dismissing both close it.
 */
@Composable
fun showSheet(viewModel: LoginViewModel) {
    if (viewModel.errorMessenger.visible.value) {
        AlertDialog(
            onDismissRequest = { viewModel.dispatch(LoginViewModelAction.Unused) },
            confirmButton = { PhoneSignUpComposable(viewModel, 0).invoke(currentComposer, 0) },
            text = { PhoneSignUpComposable(viewModel, 1).invoke(currentComposer, 0) }
        )
    }
}

/** The error dialog's OK button: closes the dialog. */
fun showContent(viewModel: LoginViewModel, composer: Composer, changed: Int) {
    @Suppress("UNCHECKED_CAST")
    (@Composable {
        TextButton(onClick = { viewModel.dispatch(LoginViewModelAction.Unused) }) {
            Text("OK")
        }
    } as (Composer, Int) -> Unit).invoke(composer, 1)
}
