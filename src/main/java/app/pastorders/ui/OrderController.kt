package app.pastorders.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import app.checkout.CheckoutViewModel
import app.compose.lambdas.BankLinkViewModel
import app.order.panel.PanelMode
import app.order.ui.OrderMode
import app.pastorders.OrderViewModel

/** The home and Discover screens' view model, sharing the cart of [cartManager]. */
class OrderController(
    private val repository: BankLinkViewModel,
    val cartManager: CheckoutViewModel
) : ViewModel() {
    val uiState = OrderControllerState(OrderViewModel())

    /** The Discover tab's mode. */
    val selectedOption: MutableState<OrderMode> = mutableStateOf(OrderMode.Order)
}

/** The screen state that the home screens and the past-orders list share. */
class OrderControllerState(val pastOrderViewModel: OrderViewModel) {
    /** The layout of the Discover tab's bottom panel. */
    val panelMode: MutableState<PanelMode> = mutableStateOf(PanelMode.Standard)
}
