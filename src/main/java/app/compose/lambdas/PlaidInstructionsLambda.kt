package app.compose.lambdas

import android.net.Uri
import app.util2.CrashLogger
import digital.purs.androidpurs.screens.plaidLinking.BankLinkInstruction
import digital.purs.androidpurs.screens.plaidLinking.LeavingPlaidData
import digital.purs.androidpurs.screens.plaidLinking.PlaidActivity
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import org.json.JSONArray
import org.json.JSONObject

/**
 * GET /instructions/ answered: keeps the leaving-Plaid notice and the per-bank instructions, picks
 * the "^PLAID$" entry, and opens Plaid Link from it with the link token.
 */
internal class PlaidInstructionsLambda(private val activity: PlaidActivity) : (JSONObject, JSONArray) -> Unit {
    override fun invoke(plaidJSON: JSONObject, bankLinkInstructionsJSON: JSONArray) {
        val viewModel = activity.viewModel
        val json = Json { ignoreUnknownKeys = true }
        try {
            viewModel.leavingPlaidData.value = json.decodeFromString(LeavingPlaidData.serializer(), plaidJSON.toString())
        } catch (e: Exception) {
            viewModel.leavingPlaidData.value = null
            CrashLogger.log?.error(e, "error parsing user leaving plaid endpoint $plaidJSON")
        }
        try {
            viewModel.bankLinkInstructions.value = json.decodeFromString(
                ListSerializer(BankLinkInstruction.serializer()), bankLinkInstructionsJSON.toString()
            )
        } catch (e: Exception) {
            viewModel.bankLinkInstructions.value = null
            CrashLogger.log?.error(e, "error parsing bank link instructions $bankLinkInstructionsJSON")
        }
        // Compared as plain text to the literal "^PLAID$".
        val plaid = viewModel.bankLinkInstructions.value?.firstOrNull { it.institution_name_regex == "^PLAID\$" }
        viewModel.plaidInstruction.value = plaid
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
