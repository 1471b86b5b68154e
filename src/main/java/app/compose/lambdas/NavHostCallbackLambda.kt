/*
 * Recomposes one of four screens that take the view model and the nav controller, chosen by
 * variant. changed is ignored, and the captured flags are passed with bit 0 set.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose.lambdas

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.navigation.NavHostController
import app.compose.lambdas.BankLinkViewModel
import androidx.compose.runtime.Composable
import app.util2.DonePinFlowButton
import app.util2.PinFlowDoneScreen as PinInputSection
import app.util2.PinSetupScreen as PinSection
import app.util2.TosDialog as TosConfirmScreen

/**
 * Restart lambda for the screens that take [BankLinkViewModel] and the nav controller.
 */
class NavHostCallbackLambda(
    private val navArgs: BankLinkViewModel,
    private val navHostController: NavHostController,
    private val flags: Int,
    private val variant: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // The called names are import aliases. Variant 0 runs TosDialog, 1 runs PinSetupScreen and
        // 2 runs PinFlowDoneScreen, while any variant above 2 runs DonePinFlowButton.
        when (variant) {
            0 -> (@Composable { TosConfirmScreen(navArgs, navHostController) } as (Composer, Int) -> Unit).invoke(composer, updateChangedFlags(flags or 1))
            1 -> (@Composable { PinSection(navArgs, navHostController) } as (Composer, Int) -> Unit).invoke(composer, updateChangedFlags(flags or 1))
            2 -> (@Composable { PinInputSection(navArgs, navHostController) } as (Composer, Int) -> Unit).invoke(composer, updateChangedFlags(flags or 1))
            else -> (@Composable { DonePinFlowButton(navArgs, navHostController) } as (Composer, Int) -> Unit).invoke(composer, updateChangedFlags(flags or 1))
        }
    }
}
