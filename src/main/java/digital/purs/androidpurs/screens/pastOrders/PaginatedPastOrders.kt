package digital.purs.androidpurs.screens.pastOrders

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class PaginatedPastOrders(
    val nextPageKey: String? = null,
    val pastOrders: List<PastOrderData>
)
