/*
 * Describes one tip choice by type and an optional value; id defaults to a fresh random UUID each
 * construction.
 */
package digital.purs.androidpurs.screens.store

import androidx.annotation.Keep
import java.util.UUID
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class TippingOption(
    val type: String,
    val value: Double? = null,
    @Transient val id: String = UUID.randomUUID().toString()
)
