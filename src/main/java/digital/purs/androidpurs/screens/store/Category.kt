/*
 * Groups named items under one serializable category, both fields required.
 */
package digital.purs.androidpurs.screens.store

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class Category(
    val name: String,
    val items: List<Item>
)
