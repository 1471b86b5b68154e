package app.graph

import androidx.compose.runtime.currentComposer
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import app.permission.PermissionViewModel
import app.screens.PaymentRouteContent

/** The camera scan of a store's QR code: "scan_qr" (home's scan button) and "qr_code_scanner". */
internal fun NavGraphBuilder.scanRoutes(permissionViewModel: PermissionViewModel, navController: NavHostController) {
    val scan = PaymentRouteContent(permissionViewModel, navController, 1)
    composable("scan_qr") { entry -> scan.invoke(this, entry, currentComposer, 0) }
    composable("qr_code_scanner") { entry -> scan.invoke(this, entry, currentComposer, 0) }
}
