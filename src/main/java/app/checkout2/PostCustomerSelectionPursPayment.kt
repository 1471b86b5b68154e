/*
 * Serializable request body with a Selection, promotion ids and redeemed reward points, which
 * default to 0; it carries no card.
 */
package app.checkout2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("digital.purs.androidpurs.screens.cart.PostCustomerSelectionPursPayment")
internal data class PostCustomerSelectionPursPayment(
        val selection:          Selection,
        val promotion_ids:      List<String>,
        val reward_points_redeemed: Int = 0
)
