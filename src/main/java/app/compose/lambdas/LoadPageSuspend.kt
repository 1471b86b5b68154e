// SuspendLambda is internal to the Kotlin standard library
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose.lambdas

import android.webkit.WebView
import digital.purs.androidpurs.screens.plaidLinking.Actions
import digital.purs.androidpurs.screens.plaidLinking.PlaidActivity
import java.net.URI
import java.net.URL
import kotlinx.coroutines.CoroutineScope

/** Loads the action's path relative to the origin of the web view's current page. */
internal class LoadPageSuspend(
    private val activity: PlaidActivity,
    private val webView: WebView,
    private val action: Actions,
    completion: kotlin.coroutines.Continuation<Any?>?
) : kotlin.coroutines.jvm.internal.SuspendLambda(2, completion),
    Function2<CoroutineScope, kotlin.coroutines.Continuation<Unit>, Any?> {
    override fun create(value: Any?, completion: kotlin.coroutines.Continuation<*>): kotlin.coroutines.Continuation<Unit> =
        LoadPageSuspend(activity, webView, action, completion as kotlin.coroutines.Continuation<Any?>)
    override fun invoke(p1: CoroutineScope, p2: kotlin.coroutines.Continuation<Unit>): Any? =
        (create(p1, p2) as LoadPageSuspend).invokeSuspend(Result.success(Unit))
    /**
     * Reads the web view's current URL and keeps only its scheme and authority. It then joins the
     * action's value onto that, so the page loads on the same origin.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        result.getOrThrow()
        PlaidActivity.Companion
        activity.viewModel
        val url = webView.url
        var base: String? = null
        if (url != null) {
            try {
                val parsed: URL = URI.create(url).toURL()
                base = parsed.protocol + "://" + parsed.authority + "/"
            } catch (e: Exception) {
                // an unparsable URL leaves base unset, so nothing is loaded
            }
        }
        // With no current page or an unparsable URL, nothing is loaded.
        if (base == null) return Unit
        val path = action.value

        // The join puts exactly one slash between the base and the path. Since base ends with "/"
        // here, both "/accounts" and "accounts" yield base + "accounts".
        webView.loadUrl(
            if (base.endsWith("/", false) && path.startsWith("/", false))
                base + path.removePrefix("/")
            else if (!base.endsWith("/", false) && !path.startsWith("/", false))
                base + '/' + path
            else
                base + path
        )
        return Unit
    }
}
