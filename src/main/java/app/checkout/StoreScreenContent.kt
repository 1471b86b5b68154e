/*
 * A composable that renders the store footer bar. It passes through the view model, the navigation
 * controller, and the Color held in durationMillis as the bar's third argument.
 */
package app.checkout

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavHostController
import app.checkout.CheckoutViewModel as StoreViewModel
import app.util2.StoreScreenContent.StoreFooterBar as OrderAgainButton

class StoreScreenContent(
    private val screenState: StoreViewModel,
    private val navController: NavHostController,
    private val durationMillis: Color,
    private val flags: Int,
    private val modifierFlags: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        OrderAgainButton(
            screenState,
            navController,
            durationMillis
        )
    }
}
