/*
 * Hands PlaidActivity's result to the shared BankLinkViewModel, which the PIN set-up then works
 * from. The returned intent goes into pendingIntent whatever the code, and webScraperSessionId is
 * filled from the scraper's session_id or Plaid's sessionId extra. Code 44 rebuilds
 * ChaseLinkReturnValues from the extras and checks it with describeMissingFields, and it posts the
 * scraped JSON only when nothing is missing. RESULT_OK navigates without posting anything.
 */
package app.pastorders

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import app.compose.lambdas.BankLinkViewModel
import app.compose.lambdas.ChaseLinkReturnValues
import app.eula2.EventTracker
import app.signin.PursApiClient
import app.util2.CrashLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Receives PlaidActivity's result. Plaid's own link (RESULT_OK) and the bank's site (result 44,
 * the account fields the web scraper read) both go on to the PIN set-up, which finishes the link;
 * anything else leaves the bank-link flow.
 */
class MultiLambda(
    private val context: Context,
    private val viewModel: BankLinkViewModel,
    private val navHostController: NavHostController,
    private val intent: Intent,
) : (ActivityResult) -> Unit {
    override fun invoke(result: ActivityResult) {
        val data = result.data
        // A null data intent is stored as null too, and every extra read below then yields null.
        viewModel.pendingIntent.value = data
        when (result.resultCode) {
            44 -> {
                val resultsJson = data?.getStringExtra("bankLinkResultsJson")?.let { JSONObject(it) }
                val values = ChaseLinkReturnValues(
                    data?.getStringExtra("nameOnAccount"),
                    data?.getStringExtra("routingNumber"),
                    data?.getStringExtra("accountNumber"),
                    data?.getStringExtra("selectedAccount"),
                    data?.getStringExtra("accountBalance"),
                    resultsJson
                )
                val missing = BankLinkViewModel.describeMissingFields(values)
                EventTracker.recordEventWithProperties("webScraperReturned", mapOf("missingFields" to missing))
                // Popping up to auto_launch_plaid inclusively also removes that entry, so back
                // from the PIN set-up does not land on it again.
                navHostController.navigate(PIN_SETUP_ROUTE) { popUpTo("auto_launch_plaid") { inclusive = true } }
                // Navigation has already happened, so an incomplete result still reaches the PIN
                // route; it is logged and reportPinFailure(null) is called instead of posting the
                // account.
                if (resultsJson == null || missing.isNotBlank()) {
                    CrashLogger.log?.error(null, "web scraper result is missing$missing")
                    viewModel.reportPinFailure(null)
                    return
                }
                // The scraped account is posted with the link session; the PIN then finishes it.
                viewModel.webScraperSessionId.value = resultsJson.optString("session_id").ifBlank { null }
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    // The post runs on the IO dispatcher in the view model's scope; its failure
                    // callback reports a PIN failure with the error, and success does nothing
                    // here.
                    PursApiClient.postUserAccount(resultsJson, { viewModel.reportPinFailure(it) }, {})
                }
            }
            android.app.Activity.RESULT_OK -> {
                EventTracker.recordNamedEvent("plaidLinkSucceeded")
                viewModel.webScraperSessionId.value = data?.getStringExtra("sessionId")
                navHostController.navigate(PIN_SETUP_ROUTE) { popUpTo("auto_launch_plaid") { inclusive = true } }
            }
            else -> {
                EventTracker.recordNamedEvent("plaidLinkExited")
                navHostController.popBackStack()
            }
        }
    }

    companion object {
        const val PIN_SETUP_ROUTE = "pin_setup"
    }
}
