package app.payment

import android.content.Context
import kotlinx.coroutines.CoroutineScope as ComposeScope
import kotlinx.coroutines.CoroutineScope as TaggedDelegate
import androidx.activity.result.ActivityResultLauncher as ResultHolder
import androidx.compose.material.ModalBottomSheetState as BottomSheetState
import app.ui.screens.PermissionRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Launches the hiding of both bottom sheets (PaymentStepTwoCoroutine), then asks for the notification permission.
 */
class PaymentSheetCoroutine(
    private val viewModel: QRCodePaymentViewModel,
    private val scope: ComposeScope,
    private val modalBottomSheetState: BottomSheetState,
    private val tosBottomSheetState: BottomSheetState,
    private val navigator: TaggedDelegate,
    private val router: ResultHolder<String>,
    private val context: Context
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // launch returns without waiting, so the request starts while both sheets may still be
        // hiding.
        scope.launch { PaymentStepTwoCoroutine(tosBottomSheetState, modalBottomSheetState).run() }
        PermissionRequester(context, router).invoke()
    }
}
