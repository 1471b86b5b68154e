// SuspendLambda is internal to the Kotlin standard library
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose.lambdas

import android.view.View
import android.webkit.WebView
import kotlinx.coroutines.CoroutineScope

/** Runs one script of the bank-link actions in the web view (ActionProcessor's "javascript"). */
internal class UrlEvaluateSuspend(
    private val webView: WebView,
    private val script: String,
    completion: kotlin.coroutines.Continuation<Any?>?
) : kotlin.coroutines.jvm.internal.SuspendLambda(2, completion),
    Function2<CoroutineScope, kotlin.coroutines.Continuation<Unit>, Any?> {
    /**
     * Each coroutine start gets a fresh instance carrying the same webView and script, with the
     * given completion as its continuation. The scope value is not kept.
     */
    override fun create(value: Any?, completion: kotlin.coroutines.Continuation<*>): kotlin.coroutines.Continuation<Unit> =
        UrlEvaluateSuspend(webView, script, completion as kotlin.coroutines.Continuation<Any?>)
    /**
     * Runs the new instance's body at once with a successful Unit result. The body has no
     * suspension point, so the script is evaluated during this call.
     */
    override fun invoke(p1: CoroutineScope, p2: kotlin.coroutines.Continuation<Unit>): Any? =
        (create(p1, p2) as UrlEvaluateSuspend).invokeSuspend(Result.success(Unit))
    override fun invokeSuspend(result: Result<Any?>): Any? {
        // If the coroutine resumed with a failure, it is rethrown here and the script is not run.
        result.getOrThrow()
        // The null callback discards the script's result. The launching scope must run on the
        // WebView's UI thread, as WebView calls require.
        webView.evaluateJavascript(script, null)
        return Unit
    }
}

/** "wvHidden" true: the bank's page goes out of sight while the scraper works on it. */
internal class ResumeWebViewSuspend(
    private val webView: WebView,
    completion: kotlin.coroutines.Continuation<Any?>?
) : kotlin.coroutines.jvm.internal.SuspendLambda(2, completion),
    Function2<CoroutineScope, kotlin.coroutines.Continuation<Unit>, Any?> {
    /**
     * Copies only the webView into the new instance, and the completion becomes its continuation.
     */
    override fun create(value: Any?, completion: kotlin.coroutines.Continuation<*>): kotlin.coroutines.Continuation<Unit> =
        ResumeWebViewSuspend(webView, completion as kotlin.coroutines.Continuation<Any?>)
    /**
     * Runs the body immediately with a successful Unit result, so the visibility changes within
     * this call.
     */
    override fun invoke(p1: CoroutineScope, p2: kotlin.coroutines.Continuation<Unit>): Any? =
        (create(p1, p2) as ResumeWebViewSuspend).invokeSuspend(Result.success(Unit))
    override fun invokeSuspend(result: Result<Any?>): Any? {
        result.getOrThrow()
        // INVISIBLE hides the page but keeps its layout space, unlike GONE.
        webView.visibility = View.INVISIBLE
        return Unit
    }
}

/** "wvHidden" false: the bank's page is shown again, e.g. for the user to sign in. */
internal class HideWebViewSuspend(
    private val webView: WebView,
    completion: kotlin.coroutines.Continuation<Any?>?
) : kotlin.coroutines.jvm.internal.SuspendLambda(2, completion),
    Function2<CoroutineScope, kotlin.coroutines.Continuation<Unit>, Any?> {
    override fun create(value: Any?, completion: kotlin.coroutines.Continuation<*>): kotlin.coroutines.Continuation<Unit> =
        HideWebViewSuspend(webView, completion as kotlin.coroutines.Continuation<Any?>)
    /**
     * Runs the body immediately with a successful Unit result, so the visibility changes within
     * this call.
     */
    override fun invoke(p1: CoroutineScope, p2: kotlin.coroutines.Continuation<Unit>): Any? =
        (create(p1, p2) as HideWebViewSuspend).invokeSuspend(Result.success(Unit))
    override fun invokeSuspend(result: Result<Any?>): Any? {
        result.getOrThrow()
        // VISIBLE shows the web view again. This must run on the view's UI thread.
        webView.visibility = View.VISIBLE
        return Unit
    }
}
