package app.graph

import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import app.common.ScreenHost
import app.pastorders2.OrderDetailViewModel
import app.util2.PastOrderDetailScreen

/**
 * The receipt of an order: "receipt/{orderId}/{fromCart}", as app.screens.OrderDetailsRoute's kind 1 shows it
 * (OrderDetailsRoute itself is not in the build yet: its kind 2, the main screen, still misses its names).
 */
internal fun NavGraphBuilder.receiptRoutes(navController: NavHostController) {
    val screenHost = ScreenHost()
    composable("receipt/{orderId}/{fromCart}") { entry ->
        val model: OrderDetailViewModel = viewModel(entry)
        // parseBoolean yields true only for "true", ignoring case; a missing orderId becomes "".
        model.fromCart = java.lang.Boolean.parseBoolean(entry.arguments?.getString("fromCart"))
        model.orderId = entry.arguments?.getString("orderId") ?: ""
        PastOrderDetailScreen(model, screenHost, navController, lifecycleOwner = LocalLifecycleOwner.current)
    }
}
