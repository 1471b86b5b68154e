package digital.purs.androidpurs

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import stubs.backend.LocalBackend
import java.time.Duration

/**
 * Drives the app as a person would, through Compose semantics: reads the texts on screen, taps a
 * node by its text, types into a field by its label, presses back. Used by the tests and by
 * [StartApp].
 */
class AppScreen private constructor(val controller: ActivityController<MainActivity>) {
    val activity: MainActivity get() = controller.get()

    /** The texts on screen, in order; content descriptions as "desc:...". */
    fun texts(): List<String> {
        val out = mutableListOf<String>()
        nodes(merged = false).forEach { n ->
            n.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
            n.config.getOrNull(SemanticsProperties.EditableText)?.let { out += "field:${it.text}" }
            n.config.getOrNull(SemanticsProperties.ContentDescription)?.forEach { out += "desc:$it" }
        }
        return out
    }

    fun has(text: String) = texts().any { it == text }

    /** Opens the tab bar's Wallet tab once the start has settled (the tab bar resets to Discover until then). */
    fun showWallet(): AppScreen {
        waitFor("Wallet")
        frames(60)
        tap("Wallet")
        return this
    }

    fun hasProgressIndicator() = nodes(merged = false).any { it.config.getOrNull(SemanticsProperties.ProgressBarRangeInfo) != null }

    /** Taps the clickable node that shows [text] (or holds it as content description). */
    fun tap(text: String) {
        val node = nodes(merged = true).firstOrNull { n ->
            n.config.getOrNull(SemanticsActions.OnClick) != null && shows(n, text)
        } ?: error("nothing to tap shows \"$text\": ${texts()}")
        runOnMain { node.config[SemanticsActions.OnClick].action?.invoke() }
    }

    /** Types [value] into the text field whose label or current text is [label]. */
    fun type(label: String, value: String) {
        val node = nodes(merged = true).firstOrNull { n ->
            n.config.getOrNull(SemanticsActions.SetText) != null && shows(n, label)
        } ?: nodes(merged = true).firstOrNull { it.config.getOrNull(SemanticsActions.SetText) != null }
            ?: error("no text field \"$label\": ${texts()}")
        runOnMain { node.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(value)) }
    }

    /** Types [value] into the last text field on screen (the newest page of a pager). */
    fun typeInLastField(value: String) {
        val node = nodes(merged = true).lastOrNull { it.config.getOrNull(SemanticsActions.SetText) != null }
            ?: error("no text field: ${texts()}")
        runOnMain { node.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(value)) }
    }

    fun back() = runOnMain { activity.onBackPressedDispatcher.onBackPressed() }

    /** Runs the main looper and waits for background work until the screen stops changing. */
    fun settle(maxMillis: Long = 5000): AppScreen {
        val end = System.currentTimeMillis() + maxMillis
        var last: List<String>? = null
        var stable = 0
        while (System.currentTimeMillis() < end && stable < 4) {
            frames()
            val now = texts()
            stable = if (now == last) stable + 1 else 0
            last = now
            Thread.sleep(50)
        }
        return this
    }

    /** Waits until [text] shows, or fails after [maxMillis]. */
    fun waitFor(text: String, maxMillis: Long = 10000): AppScreen {
        val end = System.currentTimeMillis() + maxMillis
        while (System.currentTimeMillis() < end) {
            frames()
            if (has(text)) return this
            Thread.sleep(50)
        }
        error("\"$text\" did not show: ${texts()}")
    }

    private fun shows(n: SemanticsNode, text: String): Boolean =
        n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true ||
            n.config.getOrNull(SemanticsProperties.EditableText)?.text == text ||
            n.config.getOrNull(SemanticsProperties.ContentDescription)?.any { it == text } == true ||
            n.config.getOrNull(SemanticsProperties.TestTag) == text

    private fun runOnMain(block: () -> Unit) {
        block()
        frames()
    }

    /** Lets a few frames pass on the main looper (frames run on time, so endless animations don't hang it). */
    fun frames(count: Int = 3) = repeat(count) {
        shadowOf(Looper.getMainLooper()).idleFor(FRAME)
        // New content in lazy lists and scaffolds is laid out on the next frame's layout pass.
        rootViews().forEach { root -> composeRoots(root).forEach { it.measureAndLayoutForTest() } }
    }

    private fun composeRoots(v: View): List<ViewRootForTest> =
        (if (v is ViewRootForTest) listOf(v) else emptyList()) +
            (if (v is ViewGroup) (0 until v.childCount).flatMap { composeRoots(v.getChildAt(it)) } else emptyList())

    private fun nodes(merged: Boolean): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        fun node(n: SemanticsNode) {
            out += n
            n.children.forEach { node(it) }
        }
        fun walk(v: View) {
            if (v is ViewRootForTest) {
                node(if (merged) v.semanticsOwner.rootSemanticsNode else v.semanticsOwner.unmergedRootSemanticsNode)
            }
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        // Dialogs and popups live in windows of their own: walk every root view.
        rootViews().forEach { walk(it) }
        return out
    }

    private fun rootViews(): List<View> {
        val roots = try {
            @Suppress("UNCHECKED_CAST")
            val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
            val field = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }
            (field.get(global) as List<View>).toList()
        } catch (e: Exception) {
            emptyList()
        }
        // Only this activity's windows: earlier tests' activities may still hold theirs.
        return roots.filter { ownedByActivity(it.context) }.ifEmpty { listOf(activity.window.decorView) }
    }

    private fun ownedByActivity(context: android.content.Context?): Boolean {
        var c = context
        while (c is android.content.ContextWrapper) {
            if (c === activity) return true
            c = c.baseContext
        }
        return false
    }

    companion object {
        private val FRAME = Duration.ofMillis(16)


        /** The local back end that stands in for the app's servers; started once per run. */
        val backend: LocalBackend by lazy {
            LocalBackend.start().also { System.setProperty("purs.backend", it.url) }
        }

        /** Starts the app as Android does: the Application first, then MainActivity, optionally opened by [link]. */
        fun launch(link: String? = null): AppScreen {
            if (System.getProperty("app.log") != null) org.robolectric.shadows.ShadowLog.stream = System.out
            if (System.getProperty("purs.backend") == null) backend
            val intent = Intent(Intent.ACTION_MAIN)
                .setClassName("digital.purs.androidpurs", MainActivity::class.java.name)
            if (link != null) intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(link))
            // Frames come every 16 ms of looper time, as on a phone: a spinner's endless animation
            // would otherwise keep the looper busy for ever.
            ShadowChoreographer.setPaused(true)
            ShadowChoreographer.setFrameDelay(FRAME)
            val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
            return AppScreen(controller).settle()
        }
    }
}
