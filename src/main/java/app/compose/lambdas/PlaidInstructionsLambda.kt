package app.compose.lambdas

import android.net.Uri
import app.ui.compose.ComposeLambda
import digital.purs.androidpurs.screens.plaidLinking.PlaidActivity
import org.json.JSONArray
import org.json.JSONObject

/**
 * GET /instructions/ answered: keeps the leaving-Plaid notice and the per-bank instructions, picks
 * the "^PLAID$" entry, and opens Plaid Link from it with the link token.
 */
internal class PlaidInstructionsLambda(private val activity: PlaidActivity) : (JSONObject, JSONArray) -> Unit {
    override fun invoke(plaidJSON: JSONObject, bankLinkInstructionsJSON: JSONArray) {
        val viewModel = activity.viewModel
        // The leaving-Plaid notice, the per-bank instructions and their "^PLAID$" entry (ComposeLambda kind 2).
        ComposeLambda(viewModel, 2).invoke(plaidJSON, bankLinkInstructionsJSON)
        val plaid = viewModel.plaidInstruction.value
        val token = viewModel.linkToken
        if (plaid == null || token == null) {
            PlaidActivity.failWithMessage(activity, "no plaid instruction or link token")
            activity.runOnUiThread {
                activity.setResult(0)
                activity.finish()
            }
            return
        }
        viewModel.linkInitUrl = Uri.parse(plaid.entrypoint_url).buildUpon()
            .appendQueryParameter("isWebview", "true")
            .appendQueryParameter("token", token)
            .toString()
        activity.runOnUiThread { activity.webView.loadUrl(viewModel.linkInitUrl) }
    }
}
