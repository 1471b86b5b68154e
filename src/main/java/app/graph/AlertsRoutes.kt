package app.graph

import androidx.compose.runtime.currentComposer
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import app.notifications.NotificationsRoute
import app.ui.compose.NotificationsViewModel

/** The alerts route ("notifications") and the settings/profile routes. */
internal fun NavGraphBuilder.alertsRoutes(
    navController: NavHostController
) {
    // The alerts screen's view model lives as long as the graph.
    val notificationsViewModel = NotificationsViewModel()
    composable("notifications") { NotificationsRoute(notificationsViewModel, navController, currentComposer, 64) }
}
