package app.orders

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.signin.PursApiClient
import digital.purs.androidpurs.screens.pastOrders.PastOrderData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import org.json.JSONObject

/** The user's orders (GET /user/orders), newest first, for the pull-to-refresh orders screen. */
class OrdersViewModel : ViewModel() {
    val orders: MutableState<List<PastOrderData>> = mutableStateOf(emptyList())
    val isRefreshing: MutableState<Boolean> = mutableStateOf(false)

    /** Reloads the first page of orders; a failed request keeps the ones shown. */
    fun refresh(context: Context) {
        isRefreshing.value = true
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val body = PursApiClient.fetchOrders(null, null)
                if (body != null) {
                    val list = JSONObject(body).optJSONArray("orders")?.toString() ?: "[]"
                    orders.value = Json { ignoreUnknownKeys = true }
                        .decodeFromString(ListSerializer(PastOrderData.serializer()), list)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                isRefreshing.value = false
            }
        }
    }
}

/** What the orders screen shows: the view model's orders. */
class OrdersScreenState(val viewModel: OrdersViewModel)

/** The pull-to-refresh action of the orders screen. */
class OrdersRefreshAction(private val viewModel: OrdersViewModel, private val context: Context) : () -> Unit {
    override fun invoke() = viewModel.refresh(context)
}
