/*
 * Chooses which PIN screen content to compose by switchId, passing the same view model, focus
 * requester, bottom sheet state and nav controller to each branch. Id 0 always shows the entry
 * content. Id 1 shows the wait screen instead while onTermsToggle is true, and every other id
 * shows the second PIN section.
 */
package app.compose.lambdas

import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusRequester
import androidx.navigation.NavHostController
import androidx.compose.material.ModalBottomSheetState
import app.util2.PinEntryContent
import app.util2.SecondPinSection
import app.util2.SendingPinWaitScreen

/**
 * Shows the PIN entry content, the wait screen while the PIN is being
 * sent, or the second PIN section
 * */
class PinScreenComposable(
        private val viewModel: BankLinkViewModel,
        private val modifier: FocusRequester,
        private val onAction: ModalBottomSheetState,
        private val onNavigate: NavHostController,
        private val changedFlags: Int,
        private val switchId: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The parameter named modifier is a FocusRequester and onAction is a
        // ModalBottomSheetState, as declared; both are forwarded unchanged.
        when (switchId) {
            0 -> showPinEntry(viewModel, modifier, onAction, onNavigate)
            1 -> decideLoadingOrPinEntry(viewModel, modifier, onAction, onNavigate)
            else -> SecondPinSection(viewModel, modifier, onAction, onNavigate)
        }
    }

    companion object {
        @Composable
        private fun showPinEntry(
            viewModel: BankLinkViewModel,
            modifier: FocusRequester,
            onAction: ModalBottomSheetState,
            onNavigate: NavHostController
        ) {
            PinEntryContent(
                viewModel,
                modifier,
                onAction,
                onNavigate
            )
        }

        @Composable
        private fun decideLoadingOrPinEntry(
            viewModel: BankLinkViewModel,
            modifier: FocusRequester,
            onAction: ModalBottomSheetState,
            onNavigate: NavHostController
        ) {
            // When onTermsToggle is false, this draws the same content as branch 0.
            if (viewModel.onTermsToggle.value) {
                SendingPinWaitScreen()
            } else {
                PinEntryContent(
                    viewModel,
                    modifier,
                    onAction,
                    onNavigate
                )
            }
        }
    }
}
