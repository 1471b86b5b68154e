package app.compose.lambdas

/** Step of the PIN set-up that ends a bank link; the ordinal is the pager page. */
enum class PinStep {
    CREATING_PIN,
    CONFIRMING_PIN,
    SIGNATURE,
    CONFIRMED
}
