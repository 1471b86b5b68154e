/*
 * Priced menu option whose JSON key sold_out maps to soldOut, which is false when the key is
 * absent.
 */
package digital.purs.androidpurs.screens.store

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class Modification(
    val name: String,
    val price: Int,
    val id: String,
    @SerialName("sold_out") val soldOut: Boolean = false
)
