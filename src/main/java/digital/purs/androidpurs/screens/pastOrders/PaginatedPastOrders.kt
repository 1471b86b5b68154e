/*
 * Models one page of past orders decoded from JSON; nextPageKey is null when the response omits
 * it.
 */
package digital.purs.androidpurs.screens.pastOrders

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class PaginatedPastOrders(
    @SerialName("next_page_key")
    val nextPageKey: String? = null,
    @SerialName("orders")
    val pastOrders: List<PastOrderData>
)
