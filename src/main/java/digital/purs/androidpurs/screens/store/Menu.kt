/*
 * Serializable store menu in which modifiers and variations share the Modification shape;
 * featured_items may be missing and then stays null.
 */
package digital.purs.androidpurs.screens.store

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class Menu(
    val modifiers: List<Modification>,
    val variations: List<Modification>,
    val categories: List<Category>,
    val featured_items: List<Item>? = null,
    val purs_location_id:String
)
