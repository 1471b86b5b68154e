// SuspendLambda is internal to the Kotlin standard library
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose.lambdas

import android.content.Intent
import android.webkit.WebView
import app.eula2.EventTracker
import digital.purs.androidpurs.screens.plaidLinking.Actions
import digital.purs.androidpurs.screens.plaidLinking.PlaidActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/** Runs the bank-linking actions one after another against the web view. */
internal class ActionProcessor(
    private val actions: List<Actions>,
    private val activity: PlaidActivity,
    private val webView: WebView,
    completion: kotlin.coroutines.Continuation<Any?>?
) : kotlin.coroutines.jvm.internal.SuspendLambda(2, completion),
    Function2<CoroutineScope, kotlin.coroutines.Continuation<Unit>, Any?> {

    /**
     * Builds a fresh instance bound to the same actions, activity and web view, with the given
     * completion. The scope passed as value is not stored.
     */
    override fun create(value: Any?, completion: kotlin.coroutines.Continuation<*>): kotlin.coroutines.Continuation<Unit> =
        ActionProcessor(actions, activity, webView, completion as kotlin.coroutines.Continuation<Any?>)

    /**
     * Coroutine entry point. It creates a new instance for this run and immediately runs its body
     * with a successful Unit result, so each launch works on its own copy.
     */
    override fun invoke(p1: CoroutineScope, p2: kotlin.coroutines.Continuation<Unit>): Any? =
        (create(p1, p2) as ActionProcessor).invokeSuspend(Result.success(Unit))

    /**
     * Makes a value safe to place inside a JavaScript string literal of any quote style.
     * Backslash, both quote marks, backtick and dollar get a backslash in front. Line breaks,
     * including the JS line and paragraph separators U+2028 and U+2029, become escape sequences.
     * Example: It's "x" becomes It\'s \"x\".
     */
    private fun escapeForJsString(value: String): String {
        val sb = StringBuilder(value.length)
        for (c in value) {
            when (c) {
                '\\', '\'', '"', '`', '$' -> sb.append('\\').append(c)
                '\n' -> sb.append("\\n")
                '\r' -> sb.append("\\r")
                '\u2028' -> sb.append("\\u2028")
                '\u2029' -> sb.append("\\u2029")
                else -> sb.append(c)
            }
        }
        return sb.toString()
    }

    /**
     * Handles the actions strictly in list order on the calling thread, with no suspension point.
     * Steps that touch the web view are launched onto the main dispatcher and not awaited. Only
     * the polling loops below make this thread wait for the page. A failed start result is
     * rethrown before any action runs.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        result.getOrThrow()
        for (action in actions) {
            action.type; action.value
            PlaidActivity.Companion
            // Callback actions and the progress counter are updated before the error check. As a
            // result, even skipped actions advance the progress step.
            activity.viewModel.callbackActions.value = action.callback_actions
            activity.viewModel.progressStep.value += 1
            if (LoadingState.ERROR_STATE ==
                activity.viewModel.loadingState.value
            ) {
                // Once the loading state is ERROR_STATE, every remaining action is still counted
                // in progress, but none of them runs.
                continue
            }
            // Dispatches on the action type. An unknown type reaches the last branch, which only
            // builds a string and has no effect.
            when (action.type) {
                "javascript" -> {
                    var jsString: String = action.value
                    // A script starting with "return await" is wrapped in a numbered async
                    // function. Its resolved value is passed to android.onDataCollected with the
                    // assignment key and cast, so the data wait further down can find it under
                    // that key. A rejected promise goes to android.handleJavascriptError.
                    if (jsString.startsWith("return await", false)) {
                        // Here assignment holds the assignment's key and key holds its cast. Each
                        // becomes an optional quoted argument, and a null leaves that argument
                        // out.
                        val assignment: String? = action.assignment?.key
                        val key: String? = action.assignment?.cast
                        if (jsString.startsWith("return await", false)) {
                            // Example: for key routingNumber and no cast, keyArgument is ",
                            // 'routingNumber'" and castArgument is empty. The call then reads
                            // onDataCollected(data.toString() , 'routingNumber' ).
                            val keyArgument: String = if (assignment == null) "" else ", '" + assignment + "'"
                            val castArgument: String = if (key == null) "" else ", '" + key + "'"
                            // The step counter is bumped before the wrapper is built. This gives
                            // every wrapped script its own function and promise names, such as
                            // returnAwaitFunction3 and promiseReturn3, so scripts run in the same
                            // page do not redeclare each other.
                            activity.step += 1;
                            jsString =
                                "async function returnAwaitFunction" + activity.step + "() {" + jsString + "};\n" +
                                        "\n" +
                                        "        let promiseReturn" + activity.step + " = returnAwaitFunction" + activity.step + "();\n" +
                                        "        promiseReturn" + activity.step + ".then(\n" +
                                        "          (data) => {\n" +
                                        "            android.onDataCollected(data.toString() " + keyArgument + " " + castArgument + ");\n" +
                                        "          }\n" +
                                        "        ).catch((error) => {\n" +
                                        "            android.handleJavascriptError(error.toString())\n" +
                                        "        });"
                        }
                    } else if (jsString.startsWith("await", false) && jsString.contains(".click()", false)) {
                        if (jsString.contains(".click()", false)) {
                            // An await script that calls .click() gets the same numbered wrapper.
                            // It reports completion through android.unlockOnWaitForButtonPress,
                            // and that call name is what triggers the button wait below.
                            activity.step += 1;
                            jsString =
                                "async function returnAwaitFunction" + activity.step + "() {" +
                                        jsString + "};\n" +
                                        "\n" +
                                        "        let promiseReturn" + activity.step + " = returnAwaitFunction" + activity.step + "();\n" +
                                        "        promiseReturn" + activity.step + ".then(\n" +
                                        "          (data) => {\n" +
                                        "            android.unlockOnWaitForButtonPress(data);\n" +
                                        "          }\n" +
                                        "        ).catch((error) => {\n" +
                                        "            android.handleJavascriptError(error.toString())\n" +
                                        "        });"
                        }
                    } else if (jsString.startsWith("await", false)) {
                        // Any other script starting with await has every occurrence of "await"
                        // removed, not only the leading one. It then runs as plain script.
                        jsString = jsString.replace("await", "")
                    }

                    // When the arguments mention selectedMask, each {:selectedMask:} is replaced
                    // with the escaped nickname of the selected account. With no selected account
                    // or no nickname, the placeholder is left in the script.
                    if (action.arguments
                            ?.contains("selectedMask") == true
                    ) {
                        val value = activity
                            .viewModel
                            .selectedAccount.value?.accountNickName
                        if (value != null) {
                            jsString = jsString.replace(
                                "{:selectedMask:}",
                                escapeForJsString(value)
                            )
                        }
                    }
                    // Every JavaScript action is wrapped in try/catch, which reports to
                    // android.handleJavascriptError. trimIndent drops the blank first and last
                    // lines and the shared indentation of the wrapper.
                    val stripped: String = (
                        "\n            try{\n                " + jsString
                                + "\n            } catch(error){\n                android.handleJavascriptError(error.toString())\n            }\n        "
                    ).trimIndent()
                    // For an assignment key containing maskList, a non-null error message is also
                    // stored as the mask list error.
                    if (action.assignment?.key
                            ?.contains("maskList", false) == true
                    ) {
                        if (action.error_message != null) {
                            activity
                                .viewModel
                                .maskListError.value = action.error_message
                            action.error_message
                        }
                    }
                    // The general error message is overwritten on every JavaScript action. It
                    // becomes null when the action carries none.
                    activity
                        .viewModel.errorMessage.value = action.error_message
                    // Evaluation is launched on the main thread and not awaited, so this loop
                    // moves on at once. The only ordering with the script comes from the waits
                    // below.
                    MainScope().launch(
                        Dispatchers.Main,
                        block = app.compose.lambdas.UrlEvaluateSuspend
                            (
                            webView,
                            stripped,
                            null
                        ) as suspend CoroutineScope.() -> Unit
                    )
                    // The button wait starts only if the final script text contains the unlock
                    // call. That covers the click wrapper built above and any script that makes
                    // the call itself.
                    if (stripped.contains(
                            "unlockOnWaitForButtonPress",
                            false
                        )
                    ) {
                        // The flag is set before polling. The loop checks it every 100 ms and ends
                        // once it reads false. After 301 sleeps, about 30 seconds, it gives up.
                        activity.viewModel.waitingForButton.value = true
                        var i = 0
                        while (true) {
                            if (activity
                                    .viewModel.waitingForButton.value == false
                            ) {
                                // An extra 100 ms pause follows a release, before the next action
                                // runs.
                                Thread.sleep(100L)
                                break
                            }
                            i++
                            Thread.sleep(100L)
                            if (i > 300) {
                                // On timeout the activity is failed with a message and the flag is
                                // cleared, so later actions do not see a stale wait. The loop then
                                // continues with the next action.
                                PlaidActivity.failWithMessage(
                                    activity, "lockUntilJSButtonPressed timed out"
                                )
                                activity.viewModel.waitingForButton.value = false
                                break
                            }
                        }
                    }
                    // Scripts that report data block this thread until collectedData has an entry
                    // under the assignment key. It polls every 100 ms with the same 301-poll
                    // limit.
                    if (stripped.contains(
                            "android.onDataCollected",
                            false
                        )
                    ) {
                        var i2 = 0
                        while (true) {
                            if (activity.viewModel.collectedData.containsKey(
                                    action.assignment?.key
                                )
                            ) {
                                Thread.sleep(100L)
                                break
                            }
                            i2++
                            Thread.sleep(100L)
                            if (i2 > 300) {
                                // Unlike the button wait, nothing is reset on this timeout, and
                                // the next action follows.
                                PlaidActivity.failWithMessage(activity, "lockThreadUntilDataIsReturned timed out")
                                break
                            }
                        }
                    }
                }
                "wvHidden" -> {
                    // The value is parsed case-insensitively. "true" launches ResumeWebViewSuspend
                    // and "false" launches HideWebViewSuspend, both on the main thread. Any other
                    // text does nothing.
                    if (action.value
                        .lowercase(java.util.Locale.ROOT)
                        .toBooleanStrictOrNull() == true
                    ) {
                        MainScope().launch(
                            Dispatchers.Main,
                            block = app.compose.lambdas.ResumeWebViewSuspend(
                                webView, null
                            ) as suspend CoroutineScope.() -> Unit
                        )
                    } else if (action.value
                        .lowercase(java.util.Locale.ROOT)
                        .toBooleanStrictOrNull() == false
                    ) {
                        MainScope().launch(
                            Dispatchers.Main,
                            block = app.compose.lambdas.HideWebViewSuspend(
                                webView, null
                            ) as suspend CoroutineScope.() -> Unit
                        )
                    } else {
                        action.value
                    }
                }

                "setState" ->
                    when (action.value) {
                        "complete" -> {
                            // The worker thread sleeps for the view model's step delay before
                            // reading the collected data.
                            Thread.sleep(activity.viewModel.stepDelayMillis.toLong())
                            val collectedData = activity.viewModel
                                .collectedData

                            // The result intent carries separate extras for the known keys plus a
                            // JSON of every collected entry. A missing entry gives a null extra.
                            // Each cast to JsReturnObject? accepts null but throws
                            // ClassCastException on any other stored type.
                            val intent = Intent()
                            val nameObject = collectedData["nameOnAccount"] as JsReturnObject?
                            intent.putExtra("nameOnAccount", nameObject?.value)

                            var jsReturnObject = collectedData["routingNumber"] as JsReturnObject?
                            intent.putExtra("routingNumber", jsReturnObject?.value)
                            jsReturnObject = collectedData["accountNumber"] as JsReturnObject?
                            intent.putExtra(
                                "accountNumber",
                                jsReturnObject?.value
                            )
                            var userSelected: UserSelectedInformation? =
                                activity
                                    .viewModel.selectedAccount.value
                            intent.putExtra(
                                "selectedAccount", userSelected?.accountNickName
                            )
                            jsReturnObject =
                                collectedData["accountBalance"] as JsReturnObject?
                            intent.putExtra(
                                "accountBalance",
                                jsReturnObject?.value
                            )
                            // "stringArray" becomes a JSONArray. A castType starting with "int" in
                            // any case is stored as an Int when the value parses as one, and is
                            // otherwise stringified. Anything else is stringified, so a null entry
                            // becomes "null".
                            var jSONObject = JSONObject()
                            // Example: castType "int" with value "42" stores the number 42. The
                            // value "4x" stores the string "4x".
                            for ((key, value) in collectedData.entries) {
                                jSONObject.put(
                                    key,
                                    if (value?.castType == "stringArray")
                                        JSONArray(
                                            PlaidViewModel.toStringList(
                                                value
                                            )
                                        ) else
                                        if (value?.castType
                                                ?.lowercase(
                                                    java.util.Locale.ROOT
                                                )
                                                ?.startsWith("int", false) == true
                                        )
                                            (value?.value?.toIntOrNull()
                                                ?: value?.value.toString()) else
                                            value?.value.toString()
                                )
                            }
                            // Put after the loop, so it replaces any collected entry named
                            // selectedAccount. With org.json, putting a null nickname removes that
                            // key.
                            jSONObject.put(
                                "selectedAccount",
                                activity
                                    .viewModel.selectedAccount.value?.accountNickName
                            )

                            intent.putExtra("bankLinkResultsJson", jSONObject.toString())
                            EventTracker.recordNamedEvent("webScraperFinished")

                            // The activity finishes with result code 44. The loop itself does not
                            // stop, so any actions after complete still run.
                            activity.setResult(44, intent)
                            activity.finish()
                        }

                        "loadingBar" ->
                            if (action.arguments != null) {
                                // With arguments, the progress counter restarts at 0 and the
                                // arguments are published. Without them, only the loading state
                                // changes.
                                activity
                                    .viewModel.progressStep.value = 0
                                activity
                                    .viewModel.loadingState.value =
                                    LoadingState.LOADING_BAR_WITH_ARGUMENTS
                                activity
                                    .viewModel.loadingArguments.value = action.arguments
                            } else {
                                activity
                                    .viewModel.loadingState.value =
                                    LoadingState.LOADING_BAR
                            }

                        "visible" -> {}
                        "pickAccount" -> {
                            // The thread waits for the step delay before switching the loading
                            // state to account picking.
                            Thread.sleep(activity.viewModel.stepDelayMillis.toLong())
                            activity
                                .viewModel.loadingState.value =
                                LoadingState.PICK_ACCOUNT
                        }

                        else -> {
                            // Unrecognised setState values have no effect.
                            action.value
                        }
                    }

                "loadPage" -> {
                    activity.viewModel.bankLinkInstruction.value
                        ?.entrypoint_url
                    action.value
                    // Page loading goes through LoadPageSuspend on the main thread and is not
                    // awaited. The next action may start before the page loads.
                    MainScope().launch(
                        Dispatchers.Main,
                        block = app.compose.lambdas.LoadPageSuspend(
                            activity, webView, action, null
                        ) as suspend CoroutineScope.() -> Unit
                    )
                }

                else -> action.toString()
            }
        }
        // Reached after the last action, including after complete has finished the activity.
        return Unit
    }
}
