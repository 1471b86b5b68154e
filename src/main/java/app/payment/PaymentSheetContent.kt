/*
 * Composes the QR payment bottom sheet from view-model state: the amount from getMerchantAmount,
 * the merchant name from the payment data, and the loading flag.
 */
package app.payment

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import kotlinx.coroutines.CoroutineScope
import app.util2.QrPaymentSheet

class PaymentSheetContent(
    private val scope: CoroutineScope,
    private val sheetState: ModalBottomSheetState,
    private val onPayClick: () -> Unit,
    private val viewModel: QRCodePaymentViewModel,
    private val onDismiss: PaymentActions2,
    private val callback: Int,
) {
    @Composable
    operator fun ColumnScope.invoke() {
        // Reading the paymentData and isLoading state values during composition makes this body
        // recompose when either one changes.
        val amount = viewModel.getMerchantAmount()
        // Before any payment data arrives, the merchant name is an empty string.
        val merchantName = viewModel.paymentData.value?.location_name ?: ""
        val isLoading = viewModel.isLoading.value
        // Keying remember on onDismiss keeps one ClickHandler across recompositions and creates a
        // new one only when onDismiss changes.
        val dismissHandler = remember(onDismiss) {
            ClickHandler(onDismiss, 10)
        }
        QrPaymentSheet(
            isPaymentPage = true,
            scope = scope,
            sheetState = sheetState,
            onPayClick = onPayClick,
            amount = amount,
            merchantName = merchantName,
            isLoading = isLoading,
            onDismiss = dismissHandler
        )
    }
}
