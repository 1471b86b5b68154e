/*
 * Sends the payment request for the loaded transaction through PaymentApiClient. It passes the
 * transaction id, the sale amount, a tip, the chosen promotion ids and the discount, along with
 * PaymentErrorAction and PaymentActions2 objects bound to the view model.
 */
package app.payment

import app.signin.PursApiClient as PaymentApiClient

class SubmitPaymentCoroutine(
    private val viewModel: QRCodePaymentViewModel,
    private val totalAmountInCents: Int,
    private val promotionIds: List<String>,
    private val discountAmount: Int,
) {
    suspend fun run() {
        // Both values are null when no payment data is loaded, and they are passed on as null.
        val transactionId = viewModel.paymentData.value?.transaction_id
        val saleAmount = viewModel.paymentData.value?.sale_amount
        PaymentApiClient.postPaymentRequest(
            transactionId,
            saleAmount,
            viewModel.feeCalculator.currentTipAmount(totalAmountInCents),
            promotionIds,
            discountAmount,
            PaymentErrorAction(viewModel, 1),
            PaymentActions2(viewModel, 7)
        )
    }
}
