// Stand-in for Google Pay's com.google.android.gms.wallet.WalletConstants (play-services-wallet is
// not on Maven Central): the wallet environments and the error code used by the stand-in client.
package com.google.android.gms.wallet

object WalletConstants {
    const val ENVIRONMENT_PRODUCTION = 1
    const val ENVIRONMENT_TEST = 3

    /** The buyer's Google account can't pay (no usable card). */
    const val ERROR_CODE_BUYER_ACCOUNT_ERROR = 409
}
