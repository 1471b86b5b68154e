// Stand-in for Google Pay's com.google.android.gms.wallet.Wallet (play-services-wallet is not on
// Maven Central): hands out the payments client for the wallet environment chosen.
package com.google.android.gms.wallet

import android.app.Activity

object Wallet {
    /** The options a payments client is made with: the wallet environment (test or production). */
    class WalletOptions private constructor(val environment: Int) {
        class Builder {
            private var environment: Int = WalletConstants.ENVIRONMENT_PRODUCTION

            fun setEnvironment(environment: Int): Builder {
                this.environment = environment
                return this
            }

            fun build(): WalletOptions = WalletOptions(environment)
        }
    }

    @JvmStatic
    fun getPaymentsClient(activity: Activity, options: WalletOptions): PaymentsClient =
        PaymentsClient(activity, options)
}
