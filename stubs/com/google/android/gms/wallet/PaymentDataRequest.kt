// Stand-in for Google Pay's com.google.android.gms.wallet.PaymentDataRequest (play-services-wallet
// is not on Maven Central): the JSON request for a payment (allowed payment methods, transaction,
// merchant) that PaymentsClient.loadPaymentData shows the payment sheet for.
package com.google.android.gms.wallet

class PaymentDataRequest private constructor(private val json: String) {
    fun toJson(): String = json

    companion object {
        @JvmStatic
        fun fromJson(json: String): PaymentDataRequest = PaymentDataRequest(json)
    }
}
