package app.tipping

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import digital.purs.androidpurs.screens.pastOrders.PastOrderData
import kotlinx.serialization.json.Json
import java.io.File

/**
 * Keeps the last placed order, which StoreOrderCallback writes to [fileName] in the app's files
 * folder, so the store screen can offer it again.
 */
class TippingController {
    val fileName = "last_order.json"
    val savedOrder: MutableState<PastOrderData?> = mutableStateOf(null)
    val storageError: MutableState<Boolean> = mutableStateOf(false)
    /** Set when the stored order is to be restored into the cart on the cart route's next composition. */
    var pending: Boolean = false
    val source: MutableState<PastOrderData?> get() = savedOrder

    /** Loads the stored order for the screen that is opening. */
    fun attach(context: Context) {
        reload(context)
    }

    /** Re-reads the stored order; no file leaves it empty, an unreadable one flags the error. */
    fun reload(context: Context) {
        val file = File(context.filesDir, fileName)
        if (!file.exists()) {
            savedOrder.value = null
            return
        }
        try {
            val json = Json { ignoreUnknownKeys = true }
            savedOrder.value = json.decodeFromString(PastOrderData.serializer(), file.readText(Charsets.UTF_8))
            storageError.value = false
        } catch (e: Exception) {
            storageError.value = true
            savedOrder.value = null
        }
    }
}
