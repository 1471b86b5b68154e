package app.compose.lambdas

import androidx.navigation.NavHostController
import app.compose.lambdas.BankLinkViewModel
import app.compose.lambdas.PinInputHandler as NavOptionsBuilderLambda

/**
 * Navigation callback using the [BankLinkViewModel] state.
 * Navigates back to the stored screen or marks the dialog as shown and opens the TOS screen.
 */
class NavHostSetupLambda(
    private val navArgs: BankLinkViewModel,
    private val navHostController: NavHostController,
    private val variant: Int,
) : () -> Unit {
    override fun invoke() {
        when (variant) {
            // Variants 0 and 1 behave the same.
            0, 1 -> navHostController.navigate(navArgs.fromScreen!!, NavOptionsBuilderLambda(navArgs, 4))
            else -> {
                // Set before navigating, so the flag is already true when the TOS route opens.
                navArgs.showPinDialog.value = true
                navHostController.navigate("tos_screen")
            }
        }
    }
}
