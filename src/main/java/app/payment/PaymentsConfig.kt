package app.payment

import com.google.android.gms.wallet.WalletConstants

/** Google Pay settings: the wallet environment the payments client is made for. */
object PaymentsConfig {
    const val environment: Int = WalletConstants.ENVIRONMENT_PRODUCTION
}
