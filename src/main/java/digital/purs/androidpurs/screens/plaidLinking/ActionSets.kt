/*
 * Groups Actions under a URL pattern string; hasBeenPerformed is @Transient, so it is never
 * serialized and starts false after every decode.
 */
package digital.purs.androidpurs.screens.plaidLinking

import androidx.annotation.Keep
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Keep
@Serializable
data class ActionSets(
    val url_regex: String,
    val actions: List<Actions>,
    @Transient var hasBeenPerformed: Boolean = false
)
