package app.payment

import com.google.android.gms.wallet.WalletConstants

/**
 * Google Pay settings: the wallet environment the payments client is made for, and the gateway
 * that turns Google Pay's card token into a payment (Square, whose nonce the order carries).
 */
object PaymentsConfig {
    const val environment: Int = WalletConstants.ENVIRONMENT_PRODUCTION

    val gatewayParameters: Map<String, String> = mapOf("gateway" to "square")
}
