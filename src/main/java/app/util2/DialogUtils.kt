/*
 * Hosts Compose content in its own dialog window and adds two small helpers for OkHttp responses.
 * ComposeDialog builds one DialogWrapper per view and density. It links that wrapper to the
 * caller's composition and current content, shows it when it enters the composition, and dismisses
 * and disposes it when it leaves. Every recomposition then pushes the latest dismiss callback and
 * properties into the remembered wrapper. The response helpers stand apart from the dialog code:
 * one rejects responses that carry nested network, cache or prior responses, the other copies a
 * response keeping only its body's type and length.
 */
package app.util2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCompositionContext
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWrapper
import okhttp3.Response
import okhttp3.internal.UnreadableResponseBody
import java.util.UUID

object DialogUtils {

    /**
     * Shows [content] in a dialog window that is dismissed through [onDismissRequest].
     */
    @Composable
    fun ComposeDialog(
        onDismissRequest: () -> Unit,
        properties: DialogProperties,
        content: @Composable () -> Unit
    ) {
        val view = LocalView.current
        val density = LocalDensity.current
        val layoutDirection = LocalLayoutDirection.current
        // Linking the dialog's composition to the caller's lets CompositionLocals and
        // invalidations reach the dialog content.
        val compositionContext = rememberCompositionContext()
        // The content lambda below is set only once, so it reads this state to pick up newer
        // content without rebuilding the dialog.
        val currentContent by rememberUpdatedState(content)
        // rememberSaveable keeps the same id when the saved state is restored.
        val dialogId = rememberSaveable { UUID.randomUUID() }
        // Keyed only on view and density, so a new dismiss callback, new properties or a new
        // layout direction do not rebuild the wrapper; the SideEffect below applies those instead.
        val dialog = remember(view, density) {
            DialogWrapper(onDismissRequest, properties, view, layoutDirection, density, dialogId).apply {
                g.apply {
                    setParentCompositionContext(compositionContext)

                    // The lambda reads currentContent when it runs, so content changes recompose
                    // inside the dialog instead of replacing this assignment.
                    j.value = @Composable {
                        currentContent()
                    }

                    l = true

                    // The composition needs a parent context or an attached window
                    check(d != null || isAttachedToWindow) {
                        "createComposition requires either a parent reference or the View to be attachedto a window. Attach the View or call setParentCompositionReference."
                    }
                }

                g.d()
            }
        }

        // Keyed on the wrapper, so when view or density changes the old dialog is dismissed and
        // disposed before the new one is shown.
        DisposableEffect(dialog) {
            dialog.show()

            onDispose {
                dialog.dismiss()
                dialog.g.disposeComposition()
            }
        }

        // Runs after each successful recomposition, keeping the remembered wrapper in step with
        // the latest arguments.
        SideEffect {
            dialog.p = onDismissRequest
            dialog.u.u = properties.a
            dialog.e()

            dialog.setLayoutDirection(layoutDirection)
        }
    }

    @Composable
    fun ComposeBox(modifier: Modifier, content: @Composable () -> Unit) {
        Layout(content = content, modifier = modifier, measurePolicy = i1.d_2.b)
    }

    /**
     * A null response passes. Otherwise each check throws IllegalArgumentException naming the
     * field, e.g. field "cacheResponse" with priorResponse set fails with
     * "cacheResponse.priorResponse != null".
     */
    fun checkNoNestedResponses(response: Response?, responseFieldName: String) {
        require(response == null || response.networkResponse == null) {
            "$responseFieldName.networkResponse != null"
        }
        require(response == null || response.cacheResponse == null) {
            "$responseFieldName.cacheResponse != null"
        }
        require(response == null || response.priorResponse == null) {
            "$responseFieldName.priorResponse != null"
        }
    }

    /**
     * Copies [response] with its body replaced by an unreadable one of the same type and length.
     */
    fun copyWithBody(response: Response): Response {
        // The builder keeps the rest of the response; only the body is replaced, and a content
        // length of -1 (unknown) is carried over as is.
        val builder = response.newBuilder()
        val body = response.body
        builder.body = UnreadableResponseBody(body.contentType(), body.contentLength())
        return builder.build()
    }
}
