package app.callbacks

import app.compose.lambdas.JsReturnObject
import digital.purs.androidpurs.screens.plaidLinking.PlaidActivity
import org.json.JSONObject

/** Success callbacks of PlaidActivity's requests. */
class ActivityLambda(private val activity: PlaidActivity, private val kind: Int) : (JSONObject) -> Unit {
    override fun invoke(json: JSONObject) {
        when (kind) {
            // Kind 8: GET /user/plaid-link answered with the link token and its session.
            else -> {
                val viewModel = activity.viewModel
                viewModel.linkToken = json.optString("link_token").ifBlank { null }
                val sessionId = json.optString("session_id").ifBlank { null }
                viewModel.sessionId = sessionId
                // The session travels with what the web scraper collects, so the scraped account
                // is posted under it.
                if (sessionId != null) {
                    viewModel.collectedData["session_id"] = JsReturnObject("session_id", sessionId, "string")
                }
            }
        }
    }
}
