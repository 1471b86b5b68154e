package app.order.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavHostController
import app.orders.OrderData
import app.util2.PastOrdersList

/** The past orders' list, shown once their fetch succeeded (ScreenContentLambda kind 0); kind 0 is the only one. */
class OrderLambda(
    private val kind: Int,
    private val data: OrderData,
    private val navigator: NavHostController
) : (AnimatedVisibilityScope, Composer, Int) -> Unit {
    override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        (@Composable { PastOrdersList(data, navigator) } as (Composer, Int) -> Unit).invoke(composer, 0)
    }
}
