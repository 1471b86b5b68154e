package app.payment

import android.content.Context
import app.signin.PaymentApiClient

class LoadPaymentCoroutine(
    private val viewModel: QRCodePaymentViewModel,
    private val context: Context,
) {
    suspend fun run() {
        PaymentApiClient.fetchTransaction(
            viewModel.paymentId,
            PaymentActions2(viewModel, 6),
            PaymentResultHandler(viewModel, 1)
        )
        // Starts only after fetchTransaction returns, since both calls run sequentially here.
        viewModel.amountCalculator.refreshPromotions(
            context,
            isMember = false
        )
    }
}
