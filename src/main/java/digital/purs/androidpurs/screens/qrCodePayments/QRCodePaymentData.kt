/*
 * Describes one QR-code payment as a kotlinx-serializable class.
 */
package digital.purs.androidpurs.screens.qrCodePayments

import androidx.annotation.Keep
import digital.purs.androidpurs.screens.store.TippingOptions
import kotlinx.serialization.Serializable

/**
 * Decoding requires every field without a default, while the photo URL, fees and tipping options
 * fall back to null when absent.
 */
@Serializable
@Keep
data class QRCodePaymentData(
    val sale_amount: Int,
    val date_time: String,
    val location_id: String,
    val location_name: String,
    val location_photo_url: String? = null,
    val transaction_id: String,
    val status: String,
    val fees: List<Fee>? = null,
    val tipping_options: TippingOptions? = null
)
