/*
 * Runs PIN confirmation as a callback. Id 0 records a confirmPinButtonPressed event before calling
 * confirmPin, since also returns the same view model; every other id calls confirmPin directly.
 */
package app.compose.lambdas

import android.content.Context
import app.eula2.EventTracker

class ConfirmPinAction(
    private val viewModel: BankLinkViewModel,
    private val context: Context,
    private val switchId: Int
) : () -> Unit {
    override fun invoke() {
        when (switchId) {
            0 -> viewModel.also {
                EventTracker.recordNamedEvent(
                    "confirmPinButtonPressed"
                )
            }.confirmPin(context)
            else -> viewModel.confirmPin(context)
        }
    }
}
