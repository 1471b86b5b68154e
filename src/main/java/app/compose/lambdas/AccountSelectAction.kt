/*
 * A no-argument callback that records the webScraperAccountSelected event and stores the account
 * mask, wrapped in UserSelectedInformation, as the view model's selected account; every kind does
 * the same.
 */
package app.compose.lambdas

import app.eula2.EventTracker

internal class AccountSelectAction(private val viewModel: PlaidViewModel, private val accountMask: String, private val kind: Int) :
    () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                EventTracker.recordNamedEvent("webScraperAccountSelected")
                viewModel.selectedAccount.value = UserSelectedInformation(accountMask)
            }

            else -> {
                EventTracker.recordNamedEvent("webScraperAccountSelected")
                viewModel.selectedAccount.value = UserSelectedInformation(accountMask)
            }
        }
    }
}
