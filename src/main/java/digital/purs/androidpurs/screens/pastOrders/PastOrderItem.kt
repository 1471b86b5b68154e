/*
 * Describes one line of a past order, decoded via kotlinx.serialization, with optional modifiers
 * and a required variation.
 */
package digital.purs.androidpurs.screens.pastOrders

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * A missing image_url decodes to a fixed default, and the field stays reassignable.
 */
@Keep
@Serializable
data class PastOrderItem(
    val name: String,
    val quantity: Int,
    val item_subtotal: Int,
    val modifiers: List<PastOrderModifier>?,
    val variation: PastOrderVariation,
    var image_url: String = "https://cdn.vox-cdn.com/thumbor/QbFWYuZiMClEv2aMEwtJhPmsuzU=/0x0:3072x4080/920x690/filters:focal(1145x3130:1635x3620):format(webp)/cdn.vox-cdn.com/uploads/chorus_image/image/60380139/PXL_20220830_183956022.PORTRAIT.61.jpg"
)
