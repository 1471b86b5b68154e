/*
 * Loads a payment as a suspend function over a CoroutineScope. It asks PaymentApiClient for the
 * transaction named by viewModel.paymentId, passing PaymentActions2 and PaymentResultHandler
 * objects bound to the view model. It then refreshes promotions without forcing a reload.
 */
package app.payment

import android.content.Context
import app.signin.PursApiClient as PaymentApiClient
import kotlinx.coroutines.CoroutineScope

class LoadPaymentCoroutine(
    private val viewModel: QRCodePaymentViewModel,
    private val context: Context,
    private val completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // paymentId is read at call time, so it must be set before this runs.
        PaymentApiClient.fetchTransaction(
            viewModel.paymentId,
            PaymentActions2(viewModel, 6),
            PaymentResultHandler(viewModel, 1)
        )
        viewModel.amountCalculator.refreshPromotions(
            context,
            shouldReload = false
        )
    }
}
