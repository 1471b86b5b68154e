package app.gate

/**
 * Marks a checkout attempt that was stopped before an order was sent (no card data, an empty
 * cart, or a body that could not be encoded).
 */
class PaymentGate {
    var blocked: Boolean = false
}
