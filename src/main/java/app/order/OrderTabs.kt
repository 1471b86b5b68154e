package app.order

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.checkout.CheckoutViewModel
import app.pastorders.OrderViewModel

/** A tab of the order sheet (app.util2.OrderSheet's OrderTabRow): its title and whether it can be chosen. */
sealed class OrderTabState(val label: String, val enabled: Boolean)

/** The menu of the store whose order is open (shown only while an order is open). */
object CurrentOrderTab : OrderTabState("Current Order", true)

/** The user's past orders. */
object PastOrdersTab : OrderTabState("Past Orders", true)

/** Takes the current order's place in the row while no order is open. */
object OrderHistoryTab : OrderTabState("Order History", true)

/** The order sheet's tabs: which one is chosen, over the past orders and the store menu's cart. */
class OrderTabsViewModel(
    val pastOrdersViewModel: OrderViewModel,
    val checkoutViewModel: CheckoutViewModel
) {
    /** The tabs while an order is open; without one the row drops the first and adds OrderHistoryTab. */
    val tabs: List<OrderTabState> = listOf(CurrentOrderTab, PastOrdersTab)

    /** Past Orders is in the row with or without an open order, so the sheet opens on it. */
    val selectedTab: MutableState<OrderTabState> = mutableStateOf(PastOrdersTab)

    fun select(tab: OrderTabState) {
        selectedTab.value = tab
    }

    /** The header's back: closes the open order; its tab leaves the row, so Past Orders is chosen. */
    fun clearOrder() {
        pastOrdersViewModel.orderState.value = null
        selectedTab.value = PastOrdersTab
    }
}
