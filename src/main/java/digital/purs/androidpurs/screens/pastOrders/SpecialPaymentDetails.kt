/*
 * Wraps an optional Promotions value, and a missing field decodes as null.
 */
package digital.purs.androidpurs.screens.pastOrders

import androidx.annotation.Keep
import kotlinx.serialization.Serializable
import app.promotions.Promotions

@Keep
@Serializable
data class SpecialPaymentDetails(
    val promotion: Promotions? = null
)
