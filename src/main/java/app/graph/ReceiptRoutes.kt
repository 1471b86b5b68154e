package app.graph

import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import app.common.ScreenHost
import app.pastorders2.OrderDetailViewModel
import app.screens.OrderDetailsRoute

/**
 * The receipt of an order: "receipt/{orderId}/{fromCart}", shown by app.screens.OrderDetailsRoute's kind 1
 * (reads orderId and fromCart, sets them on the OrderDetailViewModel, then the past order detail screen).
 */
internal fun NavGraphBuilder.receiptRoutes(navController: NavHostController) {
    val screenHost = ScreenHost()
    composable("receipt/{orderId}/{fromCart}") { entry ->
        val model: OrderDetailViewModel = viewModel(entry)
        OrderDetailsRoute(model, screenHost, navController, LocalLifecycleOwner.current, 1).invoke(this, entry, currentComposer, 0)
    }
}
