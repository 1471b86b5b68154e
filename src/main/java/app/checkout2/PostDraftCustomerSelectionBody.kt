/*
 * Request body wrapping a cart Selection, with draft_order defaulting to true.
 */
package app.checkout2

import kotlinx.serialization.Serializable

@Serializable
data class PostDraftCustomerSelectionBody(
    val selection: Selection,
    val draft_order: Boolean = true,
)
