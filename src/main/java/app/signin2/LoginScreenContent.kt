/*
 * Composable dispatcher that picks a sheet by variant and passes it the view model. Variants 0 and
 * 1 both call PinScreens.showSheet.
 */
package app.signin2

import androidx.compose.runtime.Composable
import app.cards.ui.PinScreens
import app.cards.ui.showSheet

/**
 * Shows the PIN sheet or the login screen for [viewModel].
 */
internal class LoginScreenContent(
    private val viewModel: LoginViewModel,
    private val changed: Int,
    private val variant: Int
) {
    @Composable
    operator fun invoke() {
        when(variant) {
            0 -> {
                PinScreens.showSheet(viewModel)
            }
            1 -> {
                PinScreens.showSheet(viewModel)
            }
            else -> {
                // Any other variant, including a negative one, ends here.
                showSheet(viewModel)
            }
        }
    }


}
