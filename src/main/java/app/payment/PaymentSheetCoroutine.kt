package app.payment

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.material.ModalBottomSheetState
import app.ui.screens.PermissionRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Launches the hiding of both bottom sheets (PaymentStepTwoCoroutine), then asks for the notification permission.
 */
class PaymentSheetCoroutine(
    private val viewModel: QRCodePaymentViewModel,
    private val scope: CoroutineScope,
    private val modalBottomSheetState: ModalBottomSheetState,
    private val tosBottomSheetState: ModalBottomSheetState,
    private val navigator: CoroutineScope,
    private val router: ActivityResultLauncher<String>,
    private val context: Context
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // launch returns without waiting, so the request starts while both sheets may still be
        // hiding.
        scope.launch { PaymentStepTwoCoroutine(tosBottomSheetState, modalBottomSheetState).run() }
        PermissionRequester(context, router).invoke()
    }
}
