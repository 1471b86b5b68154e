package app.graph

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import app.checkout.CheckoutViewModel
import app.navigation.NavigationState
import app.util2.StoreScreenContent

/** The store routes: the menu of the store the app was opened on ("store"). */
internal fun NavGraphBuilder.storeRoutes(
    viewModel: CheckoutViewModel,
    navigationState: NavigationState,
    navController: NavHostController
) {
    viewModel.navigationState = navigationState
    composable("store") { StoreScreenContent.StoreRoute(viewModel, navController) }
}
