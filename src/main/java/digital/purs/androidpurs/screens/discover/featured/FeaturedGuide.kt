/*
 * Serializable model of a featured guide: its titles, image and description plus a list of its
 * locations.
 */
package digital.purs.androidpurs.screens.discover.featured

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * All fields but category_name are required.
 */
@Serializable
@Keep
data class FeaturedGuide(
    val guide_id: String,
    val subtitle: String,
    val title: String,
    val image_url: String,
    val description: String,
    val locations: List<GuideLocation>,
    val category_name: String? = null,
)
