/*
 * A serializable street, city and state triple, all three required when decoding.
 */
package digital.purs.androidpurs.screens.store

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class Address(
    val street_address: String,
    val city: String,
    val state: String
)
