/*
 * Wraps the list of promotions found under the JSON key items; items has no default, so decoding
 * fails when that key is missing.
 */
package app.promotions

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("digital.purs.androidpurs.screens.store.promotionItems.Promotions")
data class Promotions (

    @SerialName("items")
    val items: List<Promotion>

)
