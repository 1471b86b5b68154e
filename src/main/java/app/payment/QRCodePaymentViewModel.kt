/*
 * Holds the QR payment screen's state and works out the amounts shown and paid. Values that
 * composables read are mutableStateOf, so changing them triggers recomposition. paymentId,
 * locationId and callbackDeepLinkUrl are plain vars that callers set. Both amount methods take the
 * sale amount from paymentData, add customer fees computed with the current tip, and apply the
 * first promotion's discount.
 */
package app.payment

import kotlin.collections.firstOrNull
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import app.checkout.PromotionViewModel
import app.compose.lambdas.BankLinkViewModel
import app.util2.TransactionUtils
import digital.purs.androidpurs.screens.qrCodePayments.Fee
import digital.purs.androidpurs.screens.qrCodePayments.QRCodePaymentData

class QRCodePaymentViewModel(val repository: BankLinkViewModel) : ViewModel() {
    val feeCalculator = TippingState()
    val amountCalculator = PromotionViewModel(0)
    val screenState = mutableStateOf(ScreenState.READY)
    val paymentData = mutableStateOf<QRCodePaymentData?>(null)
    /**
     * Compose does not observe these plain vars. paymentId must hold the transaction id before
     * LoadPaymentCoroutine runs, because that coroutine reads it.
     */
    var callbackDeepLinkUrl = ""
    var paymentId = ""
    var locationId = ""
    val errorMessage = mutableStateOf<String?>(null)
    val isLoading = mutableStateOf(false)
    val selectedOption = mutableStateOf<Any?>(null)
    val selectedFee = mutableStateOf<Fee?>(null)
    val showDialog = mutableStateOf(false)
    val isProcessing = mutableStateOf(false)
    val isCompleted = mutableStateOf(false)

    fun getCustomerFees(): List<Fee> {
        // Keeps only fees whose from equals CUSTOMER; the double negation is a plain equality
        // test. Missing payment data or a null fee list gives an empty list.
        return paymentData.value?.fees?.filter { !(it.from != "CUSTOMER") } ?: emptyList()
    }

    /**
     * The first promotion's discount (discountOf) on the sale amount plus customer fees; with no
     * payment data the sale amount counts as zero.
     */
    fun getCustomerDiscount(): Int {
        val saleAmount = paymentData.value?.sale_amount ?: 0
        // The tip is computed from the sale amount and fed into each fee's calculation, but it is
        // left out of the discount base.
        val tipAmount = feeCalculator.currentTipAmount(saleAmount)
        val totalFees = getCustomerFees().sumOf {
            TransactionUtils.calculateFeeAmount(
                saleAmount,
                it,
                tipAmount
            )
        }
        
        return PromotionViewModel.discountOf(
            amountCalculator.promotions.value.firstOrNull(),
            saleAmount + totalFees
        )
    }

    /**
     * Example: with a sale of 1000, a tip of 100 and customer fees of 50, the discount is taken on
     * 1050. If discountOf returns 105, the result is 1000 + 100 + 50 - 105 = 1045.
     */
    fun getMerchantAmount(): Int {
        val saleAmount = paymentData.value?.sale_amount ?: 0
        val tipAmount = feeCalculator.currentTipAmount(saleAmount)
        val totalFees = getCustomerFees().sumOf {
            TransactionUtils.calculateFeeAmount(
                saleAmount,
                it,
                tipAmount
            )
        }
        
        // Adds tipAmount on top of the customer fee total, then subtracts the same discountOf
        // value that getCustomerDiscount returns.
        return saleAmount + tipAmount + totalFees - PromotionViewModel.discountOf(
            amountCalculator.promotions.value.firstOrNull(),
            saleAmount + totalFees
        )
    }
}
