/*
 * Describes one promotion decoded from JSON with kotlinx.serialization. Each property is bound to
 * a snake_case key through @SerialName. Only id is required, and every other field defaults to
 * null when its key is absent, so partial payloads still decode.
 */
package app.promotions

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("digital.purs.androidpurs.screens.store.promotionItems.Promotion")
data class Promotion (

    @SerialName("id")
    val promotionId: String,
    @SerialName("checkout_text")
    val checkoutText: String? = null,
    @SerialName("amount_per_order")
    val amountPerOrder: Int? = null,
    @SerialName("percent_discount")
    val percentDiscount: Int? = null,
    @SerialName("amount_per_item")
    val amount_per_item: Int? = null,
    @SerialName("discounted_items")
    val discounted_items: List<String>? = null,
    @SerialName("required_payment_method")
    val required_payment_method: List<String>? = null,
    @SerialName("minimum_subtotal")
    val minimum_subtotal: Int? = null,
    @SerialName("maximum_subtotal")
    val maximum_subtotal: Int? = null,
    @SerialName("expiration_date")
    val expiration_date: String? = null,
    @SerialName("long_header")
    val longHeader: String? = null,
    @SerialName("remaining_uses")
    val remaining_uses: Int? = null,
    @SerialName("short_header")
    val shortHeader: String? = null,
    @SerialName("text_extras")
    val text_extras: List<String>? = null,
    @SerialName("user_id")
    val user_id: String? = null,
    @SerialName("tap_action")
    val tap_action: String? = null,
    @SerialName("location_id")
    val locationId: String? = null

)
