package app.cards.ui

import androidx.compose.runtime.Composer
import androidx.navigation.NavHostController
import app.permission.PermissionViewModel
import app.scan.ScanDataState

/**
 * The camera scan screen (routes "scan_qr" and "qr_code_scanner", PaymentRouteContent kind 1):
 * camera permission (CameraPermissionRequest), then the camera preview and barcode analyser.
 * Called in compiled form (composer, changed flags, default mask). Not built yet: that is the
 * camera-scan job's; until then its routes are not registered.
 */
object PermissionScreens {
    fun PermissionScreen(
        viewModel: PermissionViewModel,
        navController: NavHostController,
        scanData: ScanDataState?,
        composer: Composer,
        changed: Int,
        defaults: Int
    ): Unit = TODO("camera scan screen is not built yet")
}
