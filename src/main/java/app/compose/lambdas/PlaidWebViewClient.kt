package app.compose.lambdas

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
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
        val notice = viewModel.leavingPlaidData.value
        if (instruction.show_leaving_plaid_notice && notice != null) {
            viewModel.loadingState.value = LoadingState.LEAVING_PLAID_NOTICE
            val message = (notice.text_items.map { it.text } + notice.above_button_text).joinToString("\n\n")
            AlertDialog.Builder(activity)
                .setTitle(notice.text_header)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(notice.button_text) { _, _ -> loadBankSite(view, instruction) }
                .setNegativeButton(notice.privacy_button_text) { _, _ ->
                    // Stays with Plaid: the bank's site is not opened.
                    viewModel.bankLinkInstruction.value = null
                    viewModel.loadingState.value = LoadingState.WEB_VIEW
                }
                .show()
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
