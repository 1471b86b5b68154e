package app.checkout2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import java.util.UUID

/**
 * menu_item_id, quantity and modifiers have no defaults, so decoding fails when any is absent.
 */
@Serializable
data class SelectionItem(
    @SerialName("menu_item_id") val menuItemId: String,
    val quantity: Int,
    val note: String = "",
    val modifiers: List<String>,
    val id: String? = null,
    val name: String? = null,
    @SerialName("image_url") val imageUrl: String? = null,
    // Local identity only; not serialized, so a fresh one is made on every decode.
    @Transient val uuid: UUID = UUID.randomUUID()
)
