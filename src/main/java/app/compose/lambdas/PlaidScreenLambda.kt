/*
 * A composable that passes the view model, loading state, custom-link flag, leaving data, account
 * mask, account list, threshold action and content callback unchanged to
 * LinkingScreens.renderLinkingState.
 */
package app.compose.lambdas

import androidx.compose.runtime.Composable
import app.util2.LinkingScreens
import digital.purs.androidpurs.screens.plaidLinking.LeavingPlaidData

@Composable
internal fun PlaidScreenLambda(
    viewModel: PlaidViewModel,
    linkState: LoadingState,
    linkingThroughCustom: Boolean,
    leavingPlaidData: LeavingPlaidData?,
    accountMask: String,
    accounts: List<String>,
    onAction: ErrorThresholdAction,
    content: () -> Unit,
) {
    LinkingScreens.renderLinkingState(
        viewModel,
        linkState,
        linkingThroughCustom,
        leavingPlaidData,
        accountMask, accounts,
        onAction,
        content
    )
}
