// Stand-in for Google Pay's com.google.android.gms.wallet.PaymentData (play-services-wallet is not
// on Maven Central): the payment result that Google Pay returns in the activity-result intent.
package com.google.android.gms.wallet

import android.content.Intent

class PaymentData internal constructor(private val json: String) {
    fun toJson(): String = json

    /** Puts this payment data into [intent], as Google Pay's sheet does into its result intent. */
    fun putIntoIntent(intent: Intent) {
        intent.putExtra(EXTRA_PAYMENT_DATA, json)
    }

    companion object {
        /** The extra under which the Google Pay activity puts the payment data JSON. */
        const val EXTRA_PAYMENT_DATA = "com.google.android.gms.wallet.PaymentData"

        /** Null when the intent carries no payment data. */
        @JvmStatic
        fun getFromIntent(intent: Intent): PaymentData? =
            intent.getStringExtra(EXTRA_PAYMENT_DATA)?.let { PaymentData(it) }
    }
}
