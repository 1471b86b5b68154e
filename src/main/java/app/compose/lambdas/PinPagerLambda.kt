package app.compose.lambdas

import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusRequester
import app.ui.ActionScope
import app.util2.FirstPinSection
import app.util2.PinStepScaffold
import app.util2.SecondPinSection
import app.util2.SignatureScaffold
import app.ui.components.J0_2
import k5.l_2

class PinPagerLambda(
    private val viewModel: BankLinkViewModel,
    private val confirmFocusRequester: FocusRequester,
    private val createFocusRequester: FocusRequester,
    private val colors: J0_2,
    private val modifier: ActionScope,
    private val changedFlags: Int,
    private val signatureCallback: ConfirmPinAction
) {
    @Composable
    operator fun invoke(scope: l_2, page: Int) {
        // Pages 0 to 3 each map to one step. Any other page index emits nothing.
        when (page) {
            0 -> FirstPinSection(viewModel, confirmFocusRequester)
            1 -> SecondPinSection(viewModel, createFocusRequester, colors, modifier)
            // Page 2 is the only page that uses the signature callback and the terms checkbox
            // state.
            2 -> SignatureScaffold(
                session = viewModel.plaidSession,
                isChecked = viewModel.termsChecked.value,
                callback = signatureCallback
            )
            3 -> PinStepScaffold(viewModel, modifier)
        }
    }
}
