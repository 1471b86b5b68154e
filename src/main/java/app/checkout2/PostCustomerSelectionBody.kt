/*
 * Serializable request body pairing an optional PursCard with a Selection and promotion ids;
 * reward_points_redeemed defaults to 0.
 */
package app.checkout2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("digital.purs.androidpurs.screens.cart.PostCustomerSelectionBody")
internal data class PostCustomerSelectionBody(
        val card:              PursCard?,
        val selection:         Selection,
        val promotion_ids:     List<String>,
        val reward_points_redeemed: Int = 0
)
