package app.graph

import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.currentComposer
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import app.checkout.CheckoutViewModel
import app.notifications.NotificationsRoute
import app.settings.SettingsViewModel
import app.ui.compose.NotificationsViewModel
import app.util2.LEGAL_DOCUMENT_ROUTE
import app.eula.ScreenContentLambda
import app.util2.renderLegalDocument

/** The alerts route ("notifications") and the profile and settings routes ("settings", "profile"). */
internal fun NavGraphBuilder.alertsRoutes(
    settingsViewModel: SettingsViewModel,
    viewModel: CheckoutViewModel,
    navController: NavHostController
) {
    // The alerts screen's view model lives as long as the graph.
    val notificationsViewModel = NotificationsViewModel()
    composable("notifications") { NotificationsRoute(notificationsViewModel, navController, currentComposer, 64) }

    // The profile's legal rows open the licence agreement or the privacy policy here.
    composable(LEGAL_DOCUMENT_ROUTE) { renderLegalDocument(settingsViewModel, navController) }
    for (route in listOf("settings", "profile")) {
        composable(route) {
            val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
            // The profile screen (ScreenContentLambda index 0 = ProfileScreensKt.ProfileScreen).
            ScreenContentLambda(viewModel.cartStore, settingsViewModel, navController, sheetState, 0).invoke(currentComposer, 0)
        }
    }
}
