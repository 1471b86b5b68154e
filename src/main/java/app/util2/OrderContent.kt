package app.util2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import app.checkout.refreshMenuCoroutine
import app.pastorders.OrderViewModel
import androidx.compose.runtime.currentComposer
import app.order.ui.ActionLambda
import app.order.ui.ScreenContentLambda
import digital.purs.androidpurs.screens.pastOrders.PastOrderData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * OrdersContent's list: the fetch state of [viewModel]'s past orders (GET /user/orders) through
 * order/ui ScreenContentLambda kind 0, which shows [PastOrdersList] once they are loaded; [orderViewModel]
 * is the same view model.
 */
@Composable
fun OrderContent(viewModel: OrderViewModel, orderViewModel: OrderViewModel, navHostController: NavHostController) {
    ScreenContentLambda(viewModel, navHostController, orderViewModel, 0).invoke(currentComposer, 0)
}

/**
 * Each past order of [viewModel] with its store, total and items, and ORDER AGAIN, which puts it back in the
 * cart of the view model's store.
 */
@Composable
fun PastOrdersList(viewModel: OrderViewModel, navHostController: NavHostController) {
    if (viewModel.pastOrders.isEmpty()) {
        EmptyOrders(32)
        return
    }
    LazyColumn(Modifier.fillMaxSize()) {
        items(viewModel.pastOrders) { order ->
            // A tap on the order opens its receipt (ActionLambda kind 4: receipt/<order_id>/false).
            Column(Modifier.fillMaxWidth().clickable { ActionLambda(4, navHostController, order).invoke() }.padding(16.dp)) {
                Text(order.location_name)
                Text(MoneyFormat.formatCents(order.customer_total))
                order.items.forEach { item -> Text(item.name) }
                StoreScreenContent.OrderAgainButton(
                    Color.LightGray,
                    Modifier.fillMaxWidth().padding(top = 8.dp).clickable { orderAgain(order, viewModel, navHostController) }
                )
            }
        }
    }
}

/** The past orders list when the user has placed no order yet; [padding] (dp) above and below the message. */
@Composable
fun EmptyOrders(padding: Int) {
    Text(
        "No past orders yet",
        Modifier.fillMaxWidth().padding(vertical = padding.dp),
        textAlign = TextAlign.Center
    )
}

/**
 * Puts the order's items back in the cart and opens it: the "cart" route (PastOrdersRoute) restores the
 * pending order; the order's store menu is loaded (refreshMenuCoroutine) as opening the store does, so the cart
 * prices the items. The order becomes the open order (orderState).
 */
private fun orderAgain(order: PastOrderData, viewModel: OrderViewModel, navHostController: NavHostController) {
    val checkout = viewModel.storeViewModel
    val tipping = checkout.tippingController
    tipping.source.value = order
    tipping.pending = true
    checkout.previousLocationId = order.purs_location_id
    checkout.viewModelScope.launch(Dispatchers.IO) { checkout.refreshMenuCoroutine() }
    viewModel.orderState.value = order
    navHostController.navigate("cart")
}
