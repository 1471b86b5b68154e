package app.graph

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import app.checkout.CheckoutViewModel
import app.checkout.refreshMenuCoroutine
import app.pastorders.OrderViewModel
import app.signin.AuthManager
import app.util2.MoneyFormat
import app.util2.StoreScreenContent
import digital.purs.androidpurs.screens.pastOrders.PastOrderData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The past orders: "orders" (the Wallet's shortcut), "past_orders" and "pastOrders", as app.util2.OrderSheet's
 * OrdersContent shows them (OrderSheet itself is not in the build yet: it needs the app.order tab view models).
 * The orders come from GET /user/orders through LoadPastOrdersCoroutine and ParsePastOrdersCoroutine.
 */
internal fun NavGraphBuilder.pastOrdersRoutes(viewModel: CheckoutViewModel, navController: NavHostController) {
    for (route in listOf("orders", "past_orders", "pastOrders")) {
        composable(route) { entry ->
            val model: OrderViewModel = viewModel(entry)
            PastOrdersList(model, viewModel, navController)
        }
    }
}

@Composable
private fun PastOrdersList(model: OrderViewModel, viewModel: CheckoutViewModel, navController: NavHostController) {
    LaunchedEffect(Unit) {
        AuthManager.awaitSession()
        if (!AuthManager.isSignedOut()) model.loadPastOrders()
    }
    if (AuthManager.isSignedOut()) {
        Text(
            text = "Please sign in to see your past orders. \uD83D\uDE43",
            modifier = Modifier.fillMaxWidth().padding(vertical = 32.dp),
            textAlign = TextAlign.Center
        )
        return
    }
    LazyColumn(Modifier.fillMaxSize()) {
        items(model.pastOrders) { order ->
            Column(Modifier.fillMaxWidth().padding(16.dp)) {
                Text(order.location_name)
                Text(MoneyFormat.formatCents(order.customer_total))
                order.items.forEach { item -> Text(item.name) }
                StoreScreenContent.OrderAgainButton(
                    Color.LightGray,
                    Modifier.fillMaxWidth().padding(top = 8.dp).clickable { orderAgain(order, viewModel, navController) }
                )
            }
        }
    }
}

/**
 * Puts the order's items back in the cart: the "cart" route (PastOrdersRoute) restores the pending order; the
 * order's store menu is loaded (refreshMenuCoroutine) as opening the store does, so the cart prices the items.
 */
private fun orderAgain(order: PastOrderData, viewModel: CheckoutViewModel, navController: NavHostController) {
    val tipping = viewModel.tippingController
    tipping.source.value = order
    tipping.pending = true
    viewModel.previousLocationId = order.purs_location_id
    viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.refreshMenuCoroutine() }
    navController.navigate("cart")
}
