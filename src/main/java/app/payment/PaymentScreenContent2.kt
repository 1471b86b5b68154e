package app.payment

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController as ActionScope
import app.util2.showPaymentScaffold
import kotlinx.coroutines.CoroutineScope as TaggedDelegate

class PaymentScreenContent2(
    private val viewModel: QRCodePaymentViewModel,
    private val onClose: ActionScope,
    private val delegate: TaggedDelegate,
    private val sheetState: ModalBottomSheetState,
    private val bottomSheetState: ModalBottomSheetState,
    private val actions: PaymentActions2,
    private val fieldKey: FieldKey,
) {
    @Composable
    operator fun invoke() {
        // sheetState is passed as scope and bottomSheetState as sheetState, so swapping these
        // constructor arguments changes which sheet each role drives.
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
