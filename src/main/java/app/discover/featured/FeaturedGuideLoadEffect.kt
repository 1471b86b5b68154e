package app.discover.featured

import androidx.lifecycle.viewModelScope
import app.pastorders.ui.OrderController
import app.pastorders.ui.StoreMenuFetcher
import digital.purs.androidpurs.screens.discover.featured.FeaturedGuide
import kotlinx.coroutines.launch

suspend fun FeaturedGuideLoadEffect(
    order: OrderController,
    location: FeaturedGuide,
    viewModel: app.ui.components.J0_2,
) {
    order.selectedGuide.value = location
    viewModel.e()
    // Results are cleared before the fetches start, so only fetches for this guide's locations add
    // to them, one fetch per location.
    order.locationResults.clear()
    location.locations.forEach { storage ->
        order.viewModelScope.launch(p9.J_2.b, block = StoreMenuFetcher(storage, order))
    }
}
