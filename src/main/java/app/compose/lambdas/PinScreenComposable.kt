package app.compose.lambdas

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.ActionScope
import app.ui.components.BottomSheetState
import app.util2.PinSetupScreens

/**
 * Shows the PIN entry content, the wait screen while the PIN is being
 * sent, or the second PIN section
 * */
class PinScreenComposable(
        private val viewModel: BankLinkViewModel,
        private val modifier: Modifier,
        private val onAction: BottomSheetState,
        private val onNavigate: ActionScope,
        private val changedFlags: Int,
        private val switchId: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // switchId 0 always shows PIN entry and 1 chooses by termsChecked. Any other value shows
        // the second PIN section.
        when (switchId) {
            0 -> showPinEntry(viewModel, modifier, onAction, onNavigate)
            1 -> decideLoadingOrPinEntry(viewModel, modifier, onAction, onNavigate)
            else -> PinSetupScreens.SecondPinSection(viewModel, modifier, onAction, onNavigate)
        }
    }

    companion object {
        @Composable
        private fun showPinEntry(
            viewModel: BankLinkViewModel,
            modifier: Modifier,
            onAction: BottomSheetState,
            onNavigate: ActionScope
        ) {
            PinSetupScreens.PinEntryContent(
                viewModel,
                modifier,
                onAction,
                onNavigate
            )
        }

        @Composable
        private fun decideLoadingOrPinEntry(
            viewModel: BankLinkViewModel,
            modifier: Modifier,
            onAction: BottomSheetState,
            onNavigate: ActionScope
        ) {
            // termsChecked is read on each composition: true shows the wait screen in place of the
            // entry, false shows the PIN entry content.
            if (viewModel.termsChecked.value) {
                PinSetupScreens.SendingPinWaitScreen()
            } else {
                PinSetupScreens.PinEntryContent(
                    viewModel,
                    modifier,
                    onAction,
                    onNavigate
                )
            }
        }
    }
}
