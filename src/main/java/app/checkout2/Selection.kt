/*
 * Holds the cart items and order details for serialization.
 */
package app.checkout2

import kotlinx.serialization.Serializable

@Serializable
data class Selection(
    val items: List<SelectionItem> = emptyList(),
    var purs_location_id: String? = null,
    val ticket_name: String = "Takeout",
    val tax: Int? = null,
    val tip: Int? = null,
    val customer_name: String? = null
) {
    /**
     * Items with quantities 2 and 3 give 5, and an empty list gives 0.
     */
    fun totalQuantity() = items.sumOf { it.quantity }
}
