/*
 * Starts the two requests a Plaid screen needs: the link token, with callbacks bound to the
 * activity, and the instructions, given ErrorThresholdAction kind 0, which does nothing, and
 * PlaidInstructionsLambda.
 */
package app.compose.lambdas

import app.callbacks.ActivityLambda
import app.signin.PursApiClient
import digital.purs.androidpurs.screens.plaidLinking.PlaidActivity

internal suspend fun PlaidLaunchCoroutine(activity: PlaidActivity) {
    PursApiClient.fetchPlaidLinkToken(
        PlaidActivityAccessor(
            activity, 0
        ),
        ActivityLambda(activity, 8)
    )
    val viewModel = activity.viewModel
    PursApiClient.fetchInstructions(
        ErrorThresholdAction(
            viewModel,
            0
        ),
        PlaidInstructionsLambda(activity)
    )
}
