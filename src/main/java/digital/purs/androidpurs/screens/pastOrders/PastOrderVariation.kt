/*
 * Names the variation chosen for a past order item, with its price.
 */
package digital.purs.androidpurs.screens.pastOrders

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class PastOrderVariation(
    val name: String,
    val price: Int
)
