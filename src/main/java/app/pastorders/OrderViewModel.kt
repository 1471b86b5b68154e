package app.pastorders

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.checkout.CheckoutViewModel
import app.order.OrderTabsViewModel
import app.ui.compose.FetchState
import digital.purs.androidpurs.screens.pastOrders.PastOrderData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Past orders, filtered by the store that the app was opened for; [storeViewModel] holds the store menu and
 * the cart that "ORDER AGAIN" fills.
 */
class OrderViewModel(val storeViewModel: CheckoutViewModel) : ViewModel() {
    /** The order sheet's tabs over these orders and the store's cart. */
    val orderViewModel: OrderTabsViewModel = OrderTabsViewModel(this, storeViewModel)

    /** The past order being ordered again (its items are in the cart); null when none is open. */
    val orderState: MutableState<PastOrderData?> = mutableStateOf(null)

    /** The store whose orders are shown; set from a link's location. */
    val locationId: MutableState<String?> = mutableStateOf(null)

    /** The loaders name the store filter so: with a store the answer is one list, without it pages. */
    val variantState: MutableState<String?> get() = locationId

    /** The key of the next page (null or "" on the last page). */
    var nextPageKey: String? = null

    /** The orders loaded so far, newest first. */
    val pastOrders: SnapshotStateList<PastOrderData> = mutableStateListOf()

    /** Whether more pages are expected. */
    val isLoadingMore: MutableState<Boolean> = mutableStateOf(false)

    /** Whether a page is being fetched. */
    val isPaginating: MutableState<Boolean> = mutableStateOf(false)

    /** The past orders are fetched from the start (order/ui ScreenContentLambda kind 0 shows a loading indicator until then). */
    val fetchState: MutableState<FetchState?> = mutableStateOf(FetchState.FETCHING)

    /** Loads the first page again (GET /user/orders). */
    fun loadPastOrders() {
        nextPageKey = null
        pastOrders.clear()
        loadMore()
    }

    /** The list is pulled down: the orders are loaded again. */
    fun refresh() {
        loadPastOrders()
    }

    /** Loads the next page after the ones shown. */
    fun loadMore() {
        isPaginating.value = true
        viewModelScope.launch(Dispatchers.IO) { LoadPastOrdersCoroutine(this@OrderViewModel).run() }
    }
}
