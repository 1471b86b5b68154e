package app.checkout

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import app.util2.OrderAgainButton

/**
 * Only screenState, navController and durationMillis reach OrderAgainButton; flags and
 * modifierFlags are stored.
 */
class StoreScreenContent(
    private val screenState: StoreViewModel,
    private val navController: NavHostController,
    private val durationMillis: Long,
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
