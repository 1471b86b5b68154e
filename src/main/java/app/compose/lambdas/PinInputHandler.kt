/*
 * Routes UI input callbacks for the PIN flow to a handler picked by switchId, casting the untyped
 * input to what that handler needs. The first PIN goes through pinInputHandler, which moves the
 * shared view model to the confirming step. The second goes through pinUpdateHandler, which
 * compares it with the first.
 */
package app.compose.lambdas

import android.text.TextUtils
import app.eula2.EventTracker
import androidx.navigation.NavOptionsBuilder

class PinInputHandler(
    private val viewModel: BankLinkViewModel,
    private val switchId: Int
) : (Any?) -> Unit {
    /**
     * An input of the wrong type throws ClassCastException; only the else branch accepts null.
     */
    override fun invoke(inpt: Any?) {
        when (switchId) {
            0 -> pinUpdateHandler(inpt as String, viewModel)
            1 -> scrollFlagSetter((inpt as Number).toFloat(), viewModel)
            2 -> pinInputHandler(inpt as String, viewModel)
            3 -> termsChecker(inpt as Boolean, viewModel)
            4 -> backButtonHandler(inpt as NavOptionsBuilder, viewModel)
            else -> viewModel.reportPinFailure(inpt as String?)
        }
    }

    companion object {
        private fun pinInputHandler(input: String, viewModel: BankLinkViewModel) {
            // Accepts digits only, up to maxLines. With maxLines 4, "123" is stored, "12a" and
            // "12345" are ignored, and "1234" clears userPin and moves to CONFIRMING_PIN.
            if (input.length <= viewModel.maxLines && TextUtils.isDigitsOnly(input)) {
                viewModel.pinInput.value = input
                if (viewModel.pinInput.value.length == viewModel.maxLines) {
                    viewModel.userPin.value = ""
                    viewModel.pinStep.value = PinStep.CONFIRMING_PIN
                    EventTracker.recordNamedEvent("firstPinCodeCompleted")
                }
            }
        }

        private fun pinUpdateHandler(input: String, viewModel: BankLinkViewModel) {
            if (input.length <= viewModel.maxLines && TextUtils.isDigitsOnly(input)) {
                viewModel.userPin.value = input
                // isPinMismatch is true only when both entries are full length and differ. Every
                // other accepted input resets it to false.
                if (viewModel.userPin.value.length == viewModel.maxLines && viewModel.pinInput.value.length == viewModel.maxLines) {
                    viewModel.isPinMismatch.value = viewModel.userPin.value != viewModel.pinInput.value
                } else {
                    viewModel.isPinMismatch.value = false
                }
                // The event fires only for a full-length second PIN equal to the first.
                if (viewModel.userPin.value == viewModel.pinInput.value && viewModel.userPin.value.length == viewModel.maxLines) {
                    EventTracker.recordNamedEvent("secondPinCodeCompleted")
                }
            }
        }

        private fun scrollFlagSetter(input: Float, viewModel: BankLinkViewModel) {
            // Any non-zero input resets scrollOffset to 0; zero leaves it as it is.
            if (input != 0f) {
                viewModel.scrollOffset.value = 0f
            }
        }

        private fun termsChecker(termsChecked: Boolean, viewModel: BankLinkViewModel) {
            // The event is recorded on every call, whether the box was checked or unchecked.
            EventTracker.recordNamedEvent(
                "tosBoxChecked"
            )
            viewModel.linkingThroughCustom.value = termsChecked
        }

        private fun backButtonHandler(scope: NavOptionsBuilder, viewModel: BankLinkViewModel) {
            // Throws if fromScreen is null.
            scope.popUpTo(viewModel.fromScreen!!, popUpToConfig)
        }
    }
}
