/*
 * Serializable instruction with regex, logo and entrypoint strings plus its ActionSets; only
 * custom_user_agent may be omitted, and decoding fails if any other field is missing.
 */
package digital.purs.androidpurs.screens.plaidLinking

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class BankLinkInstruction(
    val institution_name_regex: String,
    val institution_logo_url: String,
    val entrypoint_url: String,
    val custom_user_agent: String? = null,
    val show_leaving_plaid_notice: Boolean,
    val action_sets: List<ActionSets>
)
