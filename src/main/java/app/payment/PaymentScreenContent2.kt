/*
 * Composes the payment screen by passing its seven constructor values unchanged to
 * showPaymentScaffold.
 */
package app.payment

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import app.util2.showPaymentScaffold
import kotlinx.coroutines.CoroutineScope

class PaymentScreenContent2(
    private val viewModel: QRCodePaymentViewModel,
    private val onClose: NavHostController,
    private val delegate: CoroutineScope,
    private val sheetState: ModalBottomSheetState,
    private val bottomSheetState: ModalBottomSheetState,
    private val actions: PaymentActions2,
    private val fieldKey: FieldKey,
) {
    @Composable
    operator fun invoke() {
        // Property names and parameter names do not line up. The CoroutineScope goes to action,
        // the first sheet state goes to scope, and the second goes to sheetState, so check the
        // callee before renaming or reordering anything here.
        showPaymentScaffold(
            viewModel = viewModel,
            onClose = onClose,
            action = delegate,
            scope = sheetState,
            sheetState = bottomSheetState,
            actions = actions,
            fieldKey = fieldKey
        )
    }
}
