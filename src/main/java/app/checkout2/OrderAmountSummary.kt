/*
 * Serializable amount breakdown of an order: total, tax, discount, tip and service charge, each a
 * DiscountTypeMapping.
 */
package app.checkout2

import kotlinx.serialization.Serializable

@Serializable
data class OrderAmountSummary(
    val total_money: DiscountTypeMapping,
    val tax_money: DiscountTypeMapping,
    val discount_money: DiscountTypeMapping,
    val tip_money: DiscountTypeMapping,
    val service_charge_money: DiscountTypeMapping
)
