package app.payment

import android.content.Context
import scheduling.ComposeScope
import app.core.TaggedDelegate
import app.result.ResultHolder
import app.ui.components.BottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Launches [HideSheetsCoroutine] for both bottom sheets, then starts the payment.
 */
class PaymentSheetCoroutine(
    private val viewModel: QRCodePaymentViewModel,
    private val scope: ComposeScope,
    private val modalBottomSheetState: BottomSheetState,
    private val tosBottomSheetState: BottomSheetState,
    private val navigator: TaggedDelegate,
    private val router: ResultHolder,
    private val context: Context
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // launch returns without waiting, so the payment starts while both sheets may still be
        // hiding.
        scope.launch(block = HideSheetsCoroutine(tosBottomSheetState, modalBottomSheetState))
        navigator.startPayment(router, context)
    }
}
