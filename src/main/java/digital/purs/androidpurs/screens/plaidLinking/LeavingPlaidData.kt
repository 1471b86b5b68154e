/*
 * Serializable header, TextItems, Plaid logo URL, logo height and button labels; no field has a
 * default, so every key must be present when decoding.
 */
package digital.purs.androidpurs.screens.plaidLinking

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class LeavingPlaidData(
    val text_header: String,
    val plaid_logo_url: String,
    val institution_logo_height: Int,
    val text_items: List<TextItems>,
    val above_button_text: String,
    val privacy_button_text: String,
    val button_text: String
)
