package app.util2

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.key
import androidx.navigation.NavHostController
import app.payment.FieldKey
import app.payment.PaymentActions2
import app.payment.QRCodePaymentViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * The QR-code payment scaffold (PaymentScreenBody) under [fieldKey]: [actions] is the pay action;
 * [scope] is the second sheet state its caller holds.
 */
@Composable
fun showPaymentScaffold(
    viewModel: QRCodePaymentViewModel,
    onClose: NavHostController,
    action: CoroutineScope,
    scope: ModalBottomSheetState,
    sheetState: ModalBottomSheetState,
    actions: PaymentActions2,
    fieldKey: FieldKey
) {
    key(fieldKey) {
        PaymentScreenBody(viewModel, onClose, action, sheetState, actions, currentComposer, 0)
    }
}
