package app.gate

/**
 * Lets one Google Pay request run at a time: the pay button clears canRequestPayment before it
 * asks Google Pay, and a cancelled, failed or finished checkout sets it again.
 */
class PaymentGate {
    var canRequestPayment: Boolean = true
}
