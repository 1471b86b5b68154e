package app.pastorders2

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import app.checkout.JsonConfigs
import app.common.ScreenHost
import app.signin.PursApiClient
import app.util2.jsonFor
import digital.purs.androidpurs.screens.pastOrders.PastOrderData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The receipt's view model: loads the order (GET /user/orders/{id}) and knows where the receipt was opened from. */
class OrderDetailViewModel : ViewModel() {
    var fromCart: Boolean = false
    var orderId: String = ""

    val orderData = mutableStateOf<PastOrderData?>(null)

    /** The step of the order's progress (received, preparing, ready), or -1 when its status is none of them. */
    val progressStep = mutableIntStateOf(-1)

    /** Loads the order; a receipt opened from the cart offers the notifications prompt. */
    fun load(context: Context, host: ScreenHost, launcher: ActivityResultLauncher<String>) {
        host.visible.value = fromCart
        refresh()
    }

    /** Reloads the order each time the screen comes back, so its status stays current. */
    fun observeLifecycle(owner: LifecycleOwner) {
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME && orderData.value != null) refresh()
        })
    }

    /** A receipt opened from the cart goes back to the tab bar; otherwise to the screen before. */
    fun onBackPressed(context: Context, navHostController: NavHostController) {
        if (fromCart) {
            navHostController.navigate("customTabBar") { popUpTo(0) }
        } else {
            navHostController.popBackStack()
        }
    }

    private fun refresh() {
        val id = orderId
        if (id.isEmpty()) return
        viewModelScope.launch(Dispatchers.IO) {
            PursApiClient.fetchOrder(id, {}) { body ->
                val order = jsonFor(JsonConfigs.orderDecoding).decodeFromString(PastOrderData.serializer(), body)
                viewModelScope.launch(Dispatchers.Main) {
                    orderData.value = order
                    progressStep.intValue = STEPS.indexOf(order.status)
                }
            }
        }
    }

    private companion object {
        val STEPS = listOf("RECEIVED", "IN_PROGRESS", "READY")
    }
}
