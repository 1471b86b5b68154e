/*
 * Draws the checkout footer as a bottom bar, taking the Composer and changed flags by hand as a
 * (Composer, Int) function.
 */
package app.checkout

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavHostController
import app.util2.CheckoutFooter

/** The cart scaffold's bottom bar (eula.ScreenContentLambda index 1): the checkout footer. */
class CheckoutBottomBarLambda(
    val viewModel: CheckoutViewModel,
    val navController: NavHostController,
    val sheetState: ModalBottomSheetState
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // When the masked flags equal 2 and the composer is skipping, the group is skipped and the
        // footer is not drawn again.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            @Suppress("UNCHECKED_CAST")
            (@Composable { CheckoutFooter(viewModel, navController, sheetState) } as (Composer, Int) -> Unit).invoke(composer, 0)
        }
    }
}
