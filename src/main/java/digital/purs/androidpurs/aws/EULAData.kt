/*
 * Serializable model holding the end-user agreement, terms and privacy texts, each as header and
 * body.
 */
package digital.purs.androidpurs.aws

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Every field may be null; only the last two have defaults and may be left out.
 */
@Serializable
@Keep
data class EULAData(
    val eula_header: String?,
    val eula_body: String?,
    val tos_header: String?,
    val tos_body: String?,
    val privacy_header: String?,
    val privacy_body: String?,
    val tos_agree_text: String? = null,
    val signed_datetime: String? = null,
)
