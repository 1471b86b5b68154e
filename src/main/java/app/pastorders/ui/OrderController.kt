package app.pastorders.ui

import androidx.lifecycle.ViewModel
import app.checkout.CheckoutViewModel
import app.compose.lambdas.BankLinkViewModel
import app.pastorders.OrderViewModel

/** The home and Discover screens' view model, sharing the cart of [cartManager]. */
class OrderController(
    private val repository: BankLinkViewModel,
    val cartManager: CheckoutViewModel
) : ViewModel() {
    val uiState = OrderControllerState(OrderViewModel())
}

/** The screen state that the home screens and the past-orders list share. */
class OrderControllerState(val pastOrderViewModel: OrderViewModel)
