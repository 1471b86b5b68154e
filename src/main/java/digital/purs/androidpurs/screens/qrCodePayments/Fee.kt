/*
 * Serializable fee record with label, from, to and payment method; its nullable fields default to
 * null, so they may be absent from the decoded data.
 */
package digital.purs.androidpurs.screens.qrCodePayments

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class Fee(
    val label: String,
    val from: String,
    val to: String,
    val flat_amount: Int? = null,
    val percent: Float? = null,
    val percent_calculation_basis: String? = null,
    val payment_method: String,
    val details: String? = null,
    val collected_amount: Int? = null
)
