package app.graph

import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.currentComposer
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import app.checkout.CheckoutViewModel
import app.settings.SettingsViewModel
import app.ui.compose.NotificationsViewModel
import app.util2.LEGAL_DOCUMENT_ROUTE
import app.eula.ScreenContentLambda
import unnamed.ItemsLambda

/** The alerts route ("notifications") and the profile and settings routes ("settings", "profile"). */
internal fun NavGraphBuilder.alertsRoutes(
    settingsViewModel: SettingsViewModel,
    viewModel: CheckoutViewModel,
    navController: NavHostController
) {
    // The alerts screen's view model lives as long as the graph.
    val notificationsViewModel = NotificationsViewModel()
    // Its body is ItemsLambda kind 3 (NotificationsRoute).
    composable("notifications") { entry -> ItemsLambda(3, notificationsViewModel, navController).invoke(this, entry, currentComposer, 0) }

    // The profile's legal rows open the licence agreement or the privacy policy here (ItemsLambda kind 4,
    // renderLegalDocument).
    composable(LEGAL_DOCUMENT_ROUTE) { entry -> ItemsLambda(4, settingsViewModel, navController).invoke(this, entry, currentComposer, 0) }
    for (route in listOf("settings", "profile")) {
        composable(route) {
            val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
            // The profile screen (ScreenContentLambda index 0 = ProfileScreensKt.ProfileScreen).
            ScreenContentLambda(viewModel.cartStore, settingsViewModel, navController, sheetState, 0).invoke(currentComposer, 0)
        }
    }
}
