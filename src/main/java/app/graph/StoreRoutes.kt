package app.graph

import androidx.compose.runtime.currentComposer
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import app.checkout.CheckoutViewModel
import app.navigation.NavigationState
import app.screens.PlainScreenRoute
import app.util2.StoreScreenContent

/** The store routes: the menu of the store the app was opened on ("store") and its details. */
internal fun NavGraphBuilder.storeRoutes(
    viewModel: CheckoutViewModel,
    navigationState: NavigationState,
    navController: NavHostController
) {
    viewModel.navigationState = navigationState
    composable("store") { StoreScreenContent.StoreRoute(viewModel, navController) }
    // The store details (the menu's STORE DETAILS): hours, preparation time, OPEN IN MAPS.
    val storeDetails = PlainScreenRoute(viewModel, navController, 0)
    composable("store_details") { entry -> storeDetails.invoke(this, entry, currentComposer, 0) }
    composable("StoreDetails") { entry -> storeDetails.invoke(this, entry, currentComposer, 0) }
}
