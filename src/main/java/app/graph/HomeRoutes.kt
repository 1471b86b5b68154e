package app.graph

import android.content.Context
import androidx.compose.runtime.currentComposer
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import app.checkout.CheckoutViewModel
import app.navigation.AppNavGraph
import app.pastorders.ui.OrderController
import app.permission.PermissionViewModel
import app.scan.ScanDataState
import app.screens.PaymentRouteContent
import app.screens.StartupScreenRoute

/** The home routes: the tab bar and the wallet screen. */
internal fun NavGraphBuilder.homeRoutes(
    viewModel: CheckoutViewModel,
    permissionViewModel: PermissionViewModel,
    context: Context,
    orderController: OrderController,
    navController: NavHostController
) {
    // The tab bar (Discover, Scan, Wallet); its tab and scan-sheet state live as long as the graph.
    val scanDataState = ScanDataState()
    val tabBar = StartupScreenRoute(
        AppNavGraph("spinner"), viewModel, permissionViewModel, context, orderController, scanDataState, navController
    )
    composable("customTabBar") { entry -> tabBar.invoke(this, entry, currentComposer, 0) }

    // The wallet (home) screen on its own.
    val locationList = PaymentRouteContent(permissionViewModel, navController, 0)
    composable("location_list") { entry -> locationList.invoke(this, entry, currentComposer, 0) }
}
