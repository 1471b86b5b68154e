package app.compose.lambdas

import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.ui.platform.ComposeView
import app.eula2.EventTracker
import digital.purs.androidpurs.screens.plaidLinking.BankLinkInstruction
import digital.purs.androidpurs.screens.plaidLinking.PlaidActivity

/**
 * Web view client of PlaidActivity. Plaid Link in web-view mode reports through "plaidlink://"
 * redirects (connected, exit, event). When the user picks a bank that has its own instruction, the
 * bank's site is opened instead (after the leaving-Plaid notice where the instruction asks for it),
 * and on each page of it the action sets whose url_regex matches are run once.
 */
class PlaidWebViewClient(private val activity: PlaidActivity) : WebViewClient() {

    init {
        // The linking state is drawn over the web view: PlaidScreenLambda (LinkingScreens.renderLinkingState)
        // shows the leaving-Plaid notice, whose button goes on to the bank's page.
        val viewModel = activity.viewModel
        activity.findViewById<ComposeView>(digital.purs.androidpurs.R.id.linkingState)!!.setContent {
            PlaidScreenLambda(
                viewModel,
                viewModel.loadingState.value,
                viewModel.bankLinkInstruction.value != null,
                viewModel.leavingPlaidData.value,
                viewModel.selectedAccount.value?.accountNickName ?: "",
                PlaidViewModel.toStringList(viewModel.collectedData.entries.firstOrNull { it.key.contains("maskList") }?.value),
                ErrorThresholdAction(viewModel, 1),
            ) { viewModel.bankLinkInstruction.value?.let { loadBankSite(activity.webView, it) } }
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
        handleUrl(view, request.url)

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean =
        handleUrl(view, Uri.parse(url))

    /** Handles one URL the page navigates to; true when it is a Plaid Link message, not a page. */
    fun handleUrl(view: WebView, uri: Uri): Boolean {
        if (uri.scheme != "plaidlink") return false
        val viewModel = activity.viewModel
        when (uri.host) {
            "connected" -> {
                EventTracker.recordNamedEvent("plaidLinkConnected")
                val intent = Intent()
                intent.putExtra("public_token", uri.getQueryParameter("public_token"))
                intent.putExtra("sessionId", viewModel.sessionId)
                activity.setResult(android.app.Activity.RESULT_OK, intent)
                activity.finish()
            }
            "exit" -> {
                EventTracker.recordNamedEvent("plaidLinkExit")
                activity.setResult(android.app.Activity.RESULT_CANCELED)
                activity.finish()
            }
            "event" -> {
                val institution = uri.getQueryParameter("institution_name")
                if (uri.getQueryParameter("event_name") == "SELECT_INSTITUTION" && institution != null) {
                    val instruction = viewModel.bankLinkInstructions.value?.firstOrNull {
                        it.institution_name_regex != "^PLAID\$" && PlaidActivity.matchesRegex(institution, it.institution_name_regex)
                    }
                    if (instruction != null) openBankSite(view, instruction)
                }
            }
        }
        return true
    }

    private fun openBankSite(view: WebView, instruction: BankLinkInstruction) {
        val viewModel = activity.viewModel
        viewModel.bankLinkInstruction.value = instruction
        EventTracker.recordEventWithProperties(
            "webScraperStarted", mapOf("institution" to instruction.institution_name_regex)
        )
        if (instruction.show_leaving_plaid_notice && viewModel.leavingPlaidData.value != null) {
            // The notice (LinkingScreens.renderLeavingPlaidScreen) shows until its button is pressed.
            viewModel.loadingState.value = LoadingState.LEAVING_PLAID_NOTICE
        } else {
            loadBankSite(view, instruction)
        }
    }

    private fun loadBankSite(view: WebView, instruction: BankLinkInstruction) {
        activity.viewModel.loadingState.value = LoadingState.SPINNER
        instruction.custom_user_agent?.let { view.settings.userAgentString = it }
        view.loadUrl(instruction.entrypoint_url)
    }

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        val viewModel = activity.viewModel
        if (viewModel.loadingState.value == LoadingState.SPINNER) {
            viewModel.loadingState.value = LoadingState.WEB_VIEW
        }
        val instruction = viewModel.bankLinkInstruction.value ?: return
        for (actionSet in instruction.action_sets) {
            if (!actionSet.hasBeenPerformed && PlaidActivity.matchesRegex(url, actionSet.url_regex)) {
                actionSet.hasBeenPerformed = true
                activity.executeActions(actionSet.actions, view)
            }
        }
    }
}
