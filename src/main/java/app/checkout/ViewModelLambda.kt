package app.checkout

/**
 * No-argument callbacks on the checkout view model; kind selects the callback. Kind 16 handles a
 * Google Pay nonce request that failed: the payment gate reopens and the error sheet shows.
 */
class ViewModelLambda(
    private val viewModel: CheckoutViewModel,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            16 -> {
                viewModel.paymentGate.canRequestPayment = true
                viewModel.showError.value = true
            }
        }
    }
}
