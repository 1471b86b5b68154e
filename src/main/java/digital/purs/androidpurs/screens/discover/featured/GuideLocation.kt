/*
 * Serializable model of one location in a featured guide's list, with name, id, image and
 * description.
 */
package digital.purs.androidpurs.screens.discover.featured

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class GuideLocation(
    val location_name: String,
    val location_id: String,
    val image_url: String,
    val description: String,
)
