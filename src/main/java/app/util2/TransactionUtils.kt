/*
 * Computes money values for payment transactions: a hex string from bytes, the customer fee under
 * a Fee rule, and a transaction's net amount. All results are Ints, and nullable amounts are read
 * as zero.
 */
package app.util2

import digital.purs.androidpurs.screens.locations.PursTransaction
import digital.purs.androidpurs.screens.qrCodePayments.Fee
import java.io.Serializable
import kotlin.math.max

object TransactionUtils {

    fun toHexString(bytes: ByteArray): String {
        val hexString = StringBuilder(2 * bytes.size)
        for (byte in bytes) {
            // The formatter treats a negative byte as unsigned, so -1 gives "ff" and 10 gives
            // "0a".
            hexString.append(String.format("%02x", byte))
        }
        return hexString.toString()
    }

    fun calculateFeeAmount(amount: Int, fee: Fee, tip: Int): Int {
        var baseAmount = amount
        // The tip joins the base only when the basis is exactly "including_tip".
        if (fee.percent_calculation_basis == "including_tip") {
            baseAmount += tip
        }

        // Any payer other than exactly "CUSTOMER" gives a zero fee.
        if (fee.from != "CUSTOMER") {
            return 0
        }

        val percentFee = if (fee.percent != null) {
            (baseAmount * fee.percent.toFloat()).toInt()
        } else 0

        val flatFee = fee.flat_amount?.toInt() ?: 0
        val totalFee = percentFee + flatFee

        return totalFee
    }

    fun calculateNetAmount(transaction: PursTransaction): Int {
        val total_amount = transaction.sale_amount
        val total_tip = transaction.tip_amount?.toInt() ?: 0
        val customer_fee = transaction.customer_fee_amount?.toInt() ?: 0
        val purs_discount_amount = transaction.purs_promotion_amount?.toInt() ?: 0
        val merchant_discount_amount = transaction.merchant_promotion_amount?.toInt() ?: 0
        val total_discount = purs_discount_amount + merchant_discount_amount
        val reward_discount = transaction.purs_reward_points_amount?.toInt() ?: 0
        // For example, sale 1000 + tip 200 + fee 50 - discounts 300 - rewards 100 gives 850.
        // Discounts larger than the total give 0.
        return max(total_amount + total_tip + customer_fee - total_discount - reward_discount, 0)
    }

    /**
     * Widens an int array to longs, returns a long array as is and null for anything else.
     */
    fun Serializable.toLongArray() = when (this) {
        is IntArray -> LongArray(size) { this.get(it).toLong() }
        is LongArray -> this
        else -> null
    }

}
