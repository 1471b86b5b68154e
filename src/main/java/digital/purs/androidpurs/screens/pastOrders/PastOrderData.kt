/*
 * Models one past order decoded from JSON and expands it into per-item recently ordered entries.
 */
package digital.purs.androidpurs.screens.pastOrders

import androidx.annotation.Keep
import app.checkout2.Selection
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Keep
@Serializable
data class PastOrderData(
    val order_id: String? = null,
    val status: String,
    val customer_total: Int,
    val date_time: String,
    val location_name: String,
    val purs_location_id: String,
    val tax: Int? = 0,
    val tip: Int,
    val location_image_url: String? = null,
    val selection: Selection,
    val items: List<PastOrderItem>,
    val specialPaymentDetails: SpecialPaymentDetails? = null,
    val reward_points_earned: Int? = null,
    val location_address: String? = null,
    val purs_promotion_amount: Int? = null,
    val purs_reward_points_amount: Int? = null,
    val reward_points_redeemed: Int? = null,
    @Transient
    val expandInPastOrder: Boolean = false,
) {
    /**
     * Pairs by position: items[i] goes with selection.items[i], so selection.items needs at least
     * as many entries; two items yield two entries sharing the order's location name and id.
     */
    fun toRecentlyOrderedList(): List<RecentlyOrderedItem> =
        items.mapIndexed { index, menuItem ->
            RecentlyOrderedItem(
                location_name = location_name,
                purs_location_id = purs_location_id,
                selectedItem = selection.items[index],
                pastOrderItem = menuItem
            )
        }

}
