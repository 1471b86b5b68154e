package app.checkout

/** How an order is paid. */
enum class PaymentType {
    GOOGLE_PAY,
    PURS,
    APPLE_PAY
}
