/*
 * A no-argument callback that does nothing for kind 0; any other kind logs that the loading
 * spinner passed its time threshold, shows the default error message and sets the loading state to
 * ERROR_STATE.
 */
package app.compose.lambdas

import app.util2.CrashLogger as RollbarStore

internal class ErrorThresholdAction(private val viewModel: PlaidViewModel, private val kind: Int) :
    () -> Unit {
    override fun invoke() {
        when (kind) {
            // this kind has no work to do
            0 -> Unit

            else -> {
                RollbarStore.log?.error(null, "bank link loading spinner went past 15.0 second threshold")
                viewModel.errorMessage.value = viewModel.defaultErrorMessage
                viewModel.loadingState.value = LoadingState.ERROR_STATE
            }
        }
    }
}
