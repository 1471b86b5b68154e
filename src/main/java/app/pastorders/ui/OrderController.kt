package app.pastorders.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.lifecycle.ViewModel
import app.checkout.CheckoutViewModel
import app.compose.lambdas.BankLinkViewModel
import app.order.panel.PanelMode
import app.order.ui.OrderMode
import app.pastorders.OrderViewModel
import controller.Screen
import digital.purs.androidpurs.screens.discover.featured.FeaturedGuide
import digital.purs.androidpurs.screens.store.StoreMenuData

/** The home and Discover screens' view model, sharing the cart of [cartManager]. */
class OrderController(
    private val repository: BankLinkViewModel,
    val cartManager: CheckoutViewModel
) : ViewModel() {
    val uiState = OrderControllerState(OrderViewModel())

    /** The Discover tab's mode. */
    val selectedOption: MutableState<OrderMode> = mutableStateOf(OrderMode.Order)

    /** What the Discover tab shows; it opens on the guides. */
    val screen: MutableState<Screen> = mutableStateOf(Screen.Main)

    /** The Discover guide whose sheet is open. */
    val selectedGuide: MutableState<FeaturedGuide?> = mutableStateOf(null)

    /**
     * GET /location's menu for each store of the open guide, by location id: a present key means
     * its fetch has finished (null when it failed).
     */
    val storeMenus: SnapshotStateMap<String, StoreMenuData?> = mutableStateMapOf()
}

/** The past-orders and store-menu loaders name the controller by this name. */
typealias PhoneSignUpViewModel = OrderController

/** The screen state that the home screens and the past-orders list share. */
class OrderControllerState(val pastOrderViewModel: OrderViewModel) {
    /** The layout of the Discover tab's bottom panel. */
    val panelMode: MutableState<PanelMode> = mutableStateOf(PanelMode.Standard)
}
