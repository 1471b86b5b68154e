/*
 * Opens the bottom sheet for a chosen guide, then starts loading the store menu of each of its
 * locations.
 */
package app.discover.featured

import androidx.lifecycle.viewModelScope
import app.pastorders.ui.OrderController
import app.pastorders.ui.StoreMenuFetcher
import digital.purs.androidpurs.screens.discover.featured.FeaturedGuide
import kotlinx.coroutines.launch

suspend fun FeaturedGuideLoadEffect(
    order: OrderController,
    location: FeaturedGuide,
    viewModel: androidx.compose.material.ModalBottomSheetState,
) {
    order.selectedGuide.value = location
    viewModel.show()
    // The list is cleared after the sheet is shown and before any fetch starts, so the new fetches
    // begin from an empty list.
    order.storeMenus.clear()
    // Each fetch runs on Dispatchers.IO in the controller's viewModelScope rather than in the
    // caller's scope.
    location.locations.forEach { storage ->
        order.viewModelScope.launch(kotlinx.coroutines.Dispatchers.IO) { StoreMenuFetcher(storage, order)() }
    }
}
