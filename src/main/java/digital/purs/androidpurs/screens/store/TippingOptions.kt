/*
 * Groups a store's tip choices with an optional default selection and button style.
 */
package digital.purs.androidpurs.screens.store

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class TippingOptions(
    val options: List<TippingOption>,
    val default_selection: Int? = null,
    val button_style: String? = null
)
