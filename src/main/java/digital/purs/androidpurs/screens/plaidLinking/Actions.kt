/*
 * One serializable action where type and value are required, the other fields default to null when
 * missing, and callback_actions nests further Actions.
 */
package digital.purs.androidpurs.screens.plaidLinking

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class Actions(
    val type: String,
    val value: String,
    val error_message: String? = null,
    val assignment: LinkAssignment? = null,
    val arguments: List<String>? = null,
    val callback_actions: List<Actions>? = null,
)
