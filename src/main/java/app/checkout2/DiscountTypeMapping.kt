package app.checkout2

import kotlinx.serialization.Serializable

/** An amount of money in the smallest unit of the currency (cents for USD). */
@Serializable
data class DiscountTypeMapping(
    val amount: Int,
    val currency: String
)
