package app.compose.lambdas

import digital.purs.androidpurs.screens.plaidLinking.PlaidActivity

/** Failure callbacks of PlaidActivity's start-up requests. */
internal class PlaidActivityAccessor(private val activity: PlaidActivity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // GET /user/plaid-link failed: without a link token Plaid can't open, so the activity
            // gives up and the caller's result handler leaves the flow.
            else -> {
                PlaidActivity.failWithMessage(activity, "error fetching plaid link token")
                activity.runOnUiThread {
                    activity.setResult(0)
                    activity.finish()
                }
            }
        }
    }
}
