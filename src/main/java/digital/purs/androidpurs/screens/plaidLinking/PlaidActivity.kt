/*
 * Hosts a WebView that runs a script-driven bank linking page and exposes this activity to that
 * page under the name "android". Page scripts call back through the @JavascriptInterface methods
 * to release a button wait, store collected values or report errors, and each callback writes into
 * PlaidViewModel state. onCreate first checks the request state, then configures the WebView,
 * replays any redirect URI from the launching intent and starts PlaidLaunchCoroutine on the IO
 * dispatcher. Later redirects arrive through onNewIntent, and every launched coroutine shares the
 * MainScope that onDestroy cancels.
 */
package digital.purs.androidpurs.screens.plaidLinking

import app.eula2.EventTracker
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.compose.lambdas.ActionProcessor
import app.compose.lambdas.JsReturnObject
import app.compose.lambdas.LoadingState
import app.compose.lambdas.PlaidLaunchCoroutine
import app.compose.lambdas.PlaidViewModel
import app.compose.lambdas.PlaidWebViewClient
import app.compose.lambdas.RequestState
import app.compose.lambdas.RequestStates
import app.util2.CrashLogger
import java.util.regex.Pattern

class PlaidActivity : ComponentActivity() {
    /**
     * Lazy, so the view is looked up only after setContentView; an earlier access finds no view
     * and the !! throws.
     */
    val webView: WebView by lazy { findViewById<WebView>(digital.purs.androidpurs.R.id.webView)!! }
    val viewModel: PlaidViewModel by viewModels()
    private val lazyState by lazy { viewModel.loadingState }
    private val scope = MainScope()
    var step = 1
    @JavascriptInterface
    fun unlockOnWaitForButtonPress(returnVal: String) {
        viewModel.waitingForButton.value = false
    }

    @JavascriptInterface
    fun onDataCollected(returnVal: String) {

    }

    @JavascriptInterface
    fun onDataCollected(returnVal: String, key: String, cast: String) {
        viewModel.collectedData[key] = JsReturnObject(key = key, value = returnVal, castType=cast)
        if (key.isNotBlank() && (returnVal.isBlank() || returnVal == "-")) {
            failWithMessage(this, "blank or dashed return values in on data collected " + key)
        }
    }


    /**
     * The ActionProcessor instance is cast to a suspend block and runs as the coroutine body on
     * the IO dispatcher, sharing the activity's scope.
     */
    fun executeActions(actions: List<Actions>, webView: WebView){
       scope.launch(
           Dispatchers.IO,
           block = ActionProcessor(actions, this, webView, null) as suspend CoroutineScope.() -> Unit
       )
    }


    @JavascriptInterface
    fun handleJavascriptError(error: String) {
        // The institution regex is added to the report as context; the script's own error text
        // goes only to the tracked event.
        CrashLogger.reporter?.report(null, "javascript error in webscraper " + viewModel.bankLinkInstruction.value?.institution_name_regex)
        failWithMessage(this)
        EventTracker.recordEventWithProperties("customWebScraperError", mapOf("errorCause" to error))
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface", "RestrictedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(digital.purs.androidpurs.R.layout.activity_plaid2)
        // Any request state other than SUCCESS_WITHOUT_DETAILS ends the activity with result code
        // 0 before any WebView setup.
        if (RequestStates.notRequestedState.value != RequestState.SUCCESS_WITHOUT_DETAILS) {
            setResult(0)
            finish()
            return
        }

        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            cacheMode = WebSettings.LOAD_NO_CACHE
        }

        WebView.setWebContentsDebuggingEnabled((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
        webView.webChromeClient = WebChromeClient()
        // Page scripts reach only the @JavascriptInterface methods, for example
        // window.android.onDataCollected(value, key, cast).
        webView.addJavascriptInterface(this, "android")
        webView.webViewClient = PlaidWebViewClient(this)

        // Handling the launching intent here covers a redirect that starts the activity fresh.
        this.handleRedirect(this.intent)

        scope.launch(Dispatchers.IO) { PlaidLaunchCoroutine(this@PlaidActivity) }
    }

    /**
     * With no intent or no data URI this does nothing; otherwise the redirect URI is encoded and
     * appended to linkInitUrl as receivedRedirectUri, and the page is reloaded.
     */
    fun handleRedirect(intent: Intent?) {
        val uri = intent?.data
        if (uri != null) {
            EventTracker.recordNamedEvent("returnedFromOauthLink")
            val url = Uri.parse(viewModel.linkInitUrl)
                .buildUpon()
                .appendQueryParameter("receivedRedirectUri", uri.toString())
                .toString()
            webView.loadUrl(url)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is only logged; returning the super result keeps the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventTracker.recordNamedEvent("systemBackButtonPressed")
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        this.handleRedirect(intent)
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    companion object {
        /**
         * A null message is concatenated as the text "null"; the error state is set whether or not
         * a reporter exists.
         */
        fun failWithMessage(activity: PlaidActivity, message: String? = null) {
            CrashLogger.reporter?.report(null, "fail because of js triggered " + message)

            activity.viewModel.loadingState.value = LoadingState.ERROR_STATE
        }

        /**
         * find() matches anywhere in the input, so pattern "abc" matches "xabcx"; null input and
         * patterns that fail to compile both give false, and only the failed compile is reported.
         */
        fun matchesRegex(input : String?, regexPattern: String) : Boolean {
            if (input == null) {
                return false
            }
            return try {
                val pattern = Pattern.compile(regexPattern);
                if(pattern.matcher(input).find()) {
                    true
                } else {
                    false
                }
            }
            catch (e :Exception) {
                CrashLogger.reporter?.report(null, "failed regex string parse " + regexPattern)
                false
            }
        }
    }
}
