/*
 * One serializable item whose description and image URL default to null, while name, id,
 * modifer_objects and variations must be present.
 */
package digital.purs.androidpurs.screens.store

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class Item(
    val name: String,
    val description: String? = null,
    val id: String,
    val image_url: String? = null,
    val modifer_objects: List<ModifierObjects>,
    val variations: List<String>
)
