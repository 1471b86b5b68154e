/*
 * Serializable key with an optional cast name; @Keep protects it from shrinking.
 */
package digital.purs.androidpurs.screens.plaidLinking

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class LinkAssignment(
    val key: String,
    val cast: String? = null,
)
