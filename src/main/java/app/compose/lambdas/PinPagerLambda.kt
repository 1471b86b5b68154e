/*
 * Composes the content for one page of the PIN pager. Pages 0 and 1 are the two PIN entry
 * sections, page 2 is the signature scaffold and page 3 is the completion screen. Any other page
 * index emits nothing.
 */
package app.compose.lambdas

import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusRequester
import androidx.navigation.NavHostController
import app.util2.FirstPinSection
import app.util2.PinFlowDoneScreen as PinStepScaffold
import app.util2.SecondPinSection
import app.util2.SignatureScaffold
import androidx.compose.material.ModalBottomSheetState
import com.google.accompanist.pager.PagerScope

class PinPagerLambda(
    private val viewModel: BankLinkViewModel,
    private val confirmFocusRequester: FocusRequester,
    private val createFocusRequester: FocusRequester,
    private val colors: ModalBottomSheetState,
    private val modifier: NavHostController,
    private val changedFlags: Int,
    private val signatureCallback: ConfirmPinAction
) {
    @Composable
    operator fun invoke(scope: PagerScope, page: Int) {
        when (page) {
            // The first section gets confirmFocusRequester, and the second gets
            // createFocusRequester, together with the sheet state and navigation controller.
            0 -> FirstPinSection(viewModel, confirmFocusRequester)
            1 -> SecondPinSection(viewModel, createFocusRequester, colors, modifier)
            // The finish click is routed to signatureCallback.
            2 -> SignatureScaffold(
                signatureHandler = viewModel.signature,
                sending = viewModel.onTermsToggle.value,
                onFinishClick = signatureCallback
            )
            3 -> PinStepScaffold(viewModel, modifier)
        }
    }
}
