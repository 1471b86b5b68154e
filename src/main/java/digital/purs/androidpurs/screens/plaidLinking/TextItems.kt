/*
 * Serializable pair of a system image name and its display text.
 */
package digital.purs.androidpurs.screens.plaidLinking

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class TextItems(
    val system_image: String,
    val text: String
)
