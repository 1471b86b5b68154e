/*
 * Holds one location transaction decoded with kotlinx.serialization: a required sale amount plus
 * optional fee, tip, promotion and reward amounts.
 */
package digital.purs.androidpurs.screens.locations

import androidx.annotation.Keep
import digital.purs.androidpurs.screens.qrCodePayments.Fee
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class PursTransaction(
    val location_name : String,
    val location_photo_url : String? = null,
    val date_time : String,
    val location_id : String,
    val status : String,
    val transaction_id : String,
    val payment_display_status: String? = null,
    val payment_status_tooltip_text : String? = null,
    val merchant_phone_number: String? = null,
    val sale_amount: Int,
    val customer_fee_amount: Int? = null,
    val tip_amount: Int? = null,
    val fees: List<Fee>? = null,
    val purs_promotion_amount: Int? = null,
    val merchant_promotion_amount: Int? = null,
    val purs_reward_points_amount: Int? = null,
    )
