package app.gate

import androidx.compose.runtime.mutableStateOf
import com.google.android.gms.wallet.PaymentsClient

/**
 * Lets one Google Pay request run at a time: the pay button clears canRequestPayment before it
 * asks Google Pay, and a cancelled, failed or finished checkout sets it again. It also holds the
 * Google Pay client and its readiness answer (checkout2/GooglePayReadinessCheck).
 */
class PaymentGate {
    var canRequestPayment: Boolean = true
    lateinit var paymentsClient: PaymentsClient
    val isGooglePayReady = mutableStateOf(false)
}
