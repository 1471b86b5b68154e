package app.payment

import app.signin.PursApiClient
import kotlinx.coroutines.CoroutineScope

/**
 * Pays the QR-code transaction (POST /user/transactions): the sale amount, the selected tip, the
 * applied promotions and their discount. Success runs PaymentActions2 kind 7 (PaymentCompleted),
 * failure PaymentErrorAction kind 1 (ErrorCompletingPayment).
 */
class PaymentRequestCoroutine(
    private val viewModel: QRCodePaymentViewModel,
    private val saleAmount: Int,
    private val promotionIds: List<String>,
    private val discountAmount: Int,
    private val completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        PursApiClient.postPaymentRequest(
            viewModel.paymentData.value?.transaction_id,
            saleAmount,
            viewModel.feeCalculator.currentTipAmount(saleAmount),
            promotionIds,
            discountAmount,
            PaymentErrorAction(viewModel, 1),
            PaymentActions2(viewModel, 7)
        )
    }
}
