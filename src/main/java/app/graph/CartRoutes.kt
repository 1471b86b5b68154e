/*
 * Adds the single "cart" destination, whose body is one PastOrdersRoute lambda built from the
 * checkout view model, an OrderViewModel wrapping it and the permission view model.
 */
package app.graph

import android.content.Context
import androidx.compose.runtime.currentComposer
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import app.checkout.CheckoutViewModel
import app.navigation.AppNavGraph
import app.pastorders.OrderViewModel
import app.permission.PermissionViewModel
import app.screens.PastOrdersRoute

/** The cart route: restores a reorder, then the cart and checkout screen. */
internal fun NavGraphBuilder.cartRoutes(
    viewModel: CheckoutViewModel,
    permissionViewModel: PermissionViewModel,
    context: Context,
    navController: NavHostController
) {
    // The OrderViewModel is created here, as the graph is built, so it lives as long as this
    // lambda rather than one visit to the cart.
    val cart = PastOrdersRoute(AppNavGraph("cart"), viewModel, OrderViewModel(viewModel), context, permissionViewModel, navController)
    composable("cart") { entry -> cart.invoke(this, entry, currentComposer, 0) }
}
