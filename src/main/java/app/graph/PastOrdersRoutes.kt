package app.graph

import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import app.checkout.CheckoutViewModel
import app.pastorders.OrderViewModel
import app.util2.OrdersContent

/**
 * The past orders: "orders" (the Wallet's shortcut), "past_orders" and "pastOrders", shown by app.util2.OrderSheet's
 * OrdersContent over the cart of [viewModel]. The orders come from GET /user/orders through LoadPastOrdersCoroutine
 * and ParsePastOrdersCoroutine.
 */
internal fun NavGraphBuilder.pastOrdersRoutes(viewModel: CheckoutViewModel, navController: NavHostController) {
    for (route in listOf("orders", "past_orders", "pastOrders")) {
        composable(route) { entry ->
            val model: OrderViewModel = viewModel(entry) { OrderViewModel(viewModel) }
            OrdersContent(model, navController)
        }
    }
}
