/*
 * Moves keyboard focus between the create-PIN and confirm-PIN fields according to the view model's
 * pinStep. Each focus change happens only while the pager's list is not scrolling. After that, it
 * hides the keyboard on the signature step. On the confirm step, it copies cornerRadius into
 * scrollOffset.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose.lambdas

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope

class PinFocusSuspendLambda(
    private val viewModel: BankLinkViewModel,
    private val confirmFocusRequester: FocusRequester,
    private val createFocusRequester: FocusRequester,
    private val pinState: PagerState,
    private val clearSignatureCallback: SoftwareKeyboardController?
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val step = viewModel.pinStep
        step.value.toString()
        val inputState = pinState.lazyListState
        inputState.firstVisibleItemIndex
        val signatureUiState = inputState

        // Any Exception from the focus calls is printed and swallowed, so the keyboard and offset
        // steps below still run.
        try {
            when {
                step.value == PinStep.CREATING_PIN && !signatureUiState.isScrollInProgress -> {
                    // Focus goes to the target field before the other requester is freed.
                    createFocusRequester.requestFocus()
                    confirmFocusRequester.freeFocus()
                }
                step.value == PinStep.CONFIRMING_PIN && !signatureUiState.isScrollInProgress -> {
                    confirmFocusRequester.requestFocus()
                    createFocusRequester.freeFocus()
                }
                step.value == PinStep.SIGNATURE -> inputState.firstVisibleItemIndex
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // A null keyboard controller skips hiding.
        if (step.value == PinStep.SIGNATURE && !signatureUiState.isScrollInProgress) {
            clearSignatureCallback?.hide()
        }

        // This runs outside the try, so the write happens even if a focus call above failed.
        if (!inputState.isScrollInProgress && step.value == PinStep.CONFIRMING_PIN) {
            val f = viewModel.cornerRadius
            viewModel.scrollOffset.value = f
        }
    }
}
