/*
 * Serializable record of one user alert; the snake_case property names serve as the encoded field
 * keys.
 */
package digital.purs.androidpurs.screens.locations

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * The first three fields have no defaults and must be decoded; surface_message and alert_status
 * are var, so they can change after decoding.
 */
@Serializable
@Keep
data class NotificationMessage(
    val user_alert_id: String,
    val created_at_datetime: String,
    val alert_text: String,
    val alert_sub_text: String = "",
    var surface_message: String = "",
    val alert_level: String = "",
    var alert_status: String = "",
)
