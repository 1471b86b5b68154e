package digital.purs.androidpurs

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebView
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
 * node by its text, types into a field by its label, draws and holds with a finger, presses back.
 * An activity that this one started for a result gets a screen of its own ([startedActivity]),
 * whose result goes back here when it finishes ([finished]). Used by the tests and by [StartApp].
 */
class AppScreen private constructor(
    val controller: ActivityController<out ComponentActivity>,
    /** The screen that started this one for a result, and the intent it started it with. */
    private val starter: Pair<AppScreen, Intent>? = null,
) {
    val activity: ComponentActivity get() = controller.get()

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

    /**
     * Taps the clickable node that shows [text] (or holds it as content description or tag), the one a
     * finger reaches: see [onTop]. A disabled control does nothing, and the tap says so.
     */
    fun tap(text: String) = click(onTop { shows(it, text) } ?: error("nothing to tap shows \"$text\": ${texts()}"), text)

    /**
     * Taps the first clickable node after [text] in reading order, a control with no text of its own (an
     * alert's read toggle: its row holds the text, the sub text, the date, then the toggle), as a finger
     * would, at its centre.
     */
    fun tapAfter(text: String) {
        for (root in rootViews().reversed().flatMap { composeRoots(it) }) {
            val order = preorder(root.semanticsOwner.unmergedRootSemanticsNode)
            val at = order.indexOfFirst { shows(it, text) }
            if (at < 0) continue
            val control = order.drop(at + 1).firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null }
                ?: error("nothing to tap after \"$text\": ${texts()}")
            check(SemanticsProperties.Disabled !in control.config) { "the control after \"$text\" is disabled" }
            val centre = control.boundsInRoot.center
            val time = SystemClock.uptimeMillis()
            listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { action ->
                val event = MotionEvent.obtain(time, time + 50, action, centre.x, centre.y, 0)
                root.view.dispatchTouchEvent(event)
                event.recycle()
                frames()
            }
            return
        }
        error("nothing shows \"$text\": ${texts()}")
    }

    private fun click(node: SemanticsNode, what: String) {
        check(SemanticsProperties.Disabled !in node.config) { "\"$what\" is disabled" }
        runOnMain { node.config[SemanticsActions.OnClick].action?.invoke() }
    }

    /**
     * The clickable node that [matches] and that a finger reaches: the topmost window that holds one
     * first, and in it the first that shows on screen and that no node drawn later (after it in the
     * tree) covers; when each is covered, the one drawn last; when none shows (each lies off screen in a
     * list), the first, reached as an accessibility service reaches it.
     */
    private fun onTop(matches: (SemanticsNode) -> Boolean): SemanticsNode? = rootViews().reversed().firstNotNullOfOrNull { window ->
        val order = composeRoots(window).flatMap { preorder(it.semanticsOwner.rootSemanticsNode) }
        val found = order.indices.filter { order[it].config.getOrNull(SemanticsActions.OnClick) != null && matches(order[it]) }
        val shown = found.filter { order[it].boundsInWindow.width > 0f && order[it].boundsInWindow.height > 0f }
        (shown.firstOrNull { i -> !covered(order, i) } ?: shown.lastOrNull() ?: found.firstOrNull())?.let { order[it] }
    }

    /** Whether a node drawn after node [i] of [order], and outside it, takes touches at its centre. */
    private fun covered(order: List<SemanticsNode>, i: Int): Boolean {
        val node = order[i]
        val centre = node.boundsInWindow.center
        fun inside(n: SemanticsNode): Boolean = generateSequence(n) { it.parent }.any { it.id == node.id }
        return order.drop(i + 1).any { n -> !inside(n) && n.boundsInWindow.contains(centre) && TOUCHED.any { it in n.config } }
    }

    /**
     * Types [value] into the text field whose label or current text is [label]; with no label, into the
     * focused field, as a keyboard does, else the first empty one.
     */
    fun type(label: String, value: String) {
        val fields = nodes(merged = true).filter { it.config.getOrNull(SemanticsActions.SetText) != null }
        val node = fields.firstOrNull { label.isEmpty() && it.config.getOrNull(SemanticsProperties.Focused) == true }
            ?: fields.firstOrNull { shows(it, label) } ?: fields.firstOrNull()
            ?: error("no text field \"$label\": ${texts()}")
        runOnMain { node.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(value)) }
    }

    /** Types [value] into the last text field on screen (the newest page of a pager). */
    fun typeInLastField(value: String) {
        val node = nodes(merged = true).lastOrNull { it.config.getOrNull(SemanticsActions.SetText) != null }
            ?: error("no text field: ${texts()}")
        runOnMain { node.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(value)) }
    }

    /** Presses the back key: it goes to the window on top (an open popup or dialog closes), else to the activity. */
    fun back() = runOnMain {
        val top = rootViews().last()
        for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) top.dispatchKeyEvent(KeyEvent(action, KeyEvent.KEYCODE_BACK))
    }

    /** Draws a stroke with a finger across the node that shows [target] (its text, description or tag), as a person signing does. */
    fun drawAcross(target: String) {
        val (view, node) = touchTarget(target)
        val box = node.boundsInRoot
        val down = SystemClock.uptimeMillis()
        fun send(action: Int, x: Float, t: Long) = view.dispatchTouchEvent(MotionEvent.obtain(down, t, action, x, box.center.y, 0))
        send(MotionEvent.ACTION_DOWN, box.left + box.width * 0.2f, down)
        for (i in 1..20) send(MotionEvent.ACTION_MOVE, box.left + box.width * (0.2f + 0.03f * i), down + 16L * i)
        send(MotionEvent.ACTION_UP, box.left + box.width * 0.8f, down + 16L * 21)
        frames()
    }

    /** Presses the node that shows [target] with a finger, holds it for [holdFrames] frames, then lifts it. */
    fun pressAndHold(target: String, holdFrames: Int = 90) {
        val (view, node) = touchTarget(target)
        val at = node.boundsInRoot.center
        val down = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at.x, at.y, 0))
        frames(holdFrames)
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at.x, at.y, 0))
        frames()
    }

    /** The compose view, and its node, that shows [target]; the window on top first. */
    private fun touchTarget(target: String): Pair<View, SemanticsNode> {
        fun find(n: SemanticsNode): SemanticsNode? = if (shows(n, target)) n else n.children.firstNotNullOfOrNull { find(it) }
        return rootViews().reversed().flatMap { composeRoots(it) }.firstNotNullOfOrNull { root ->
            find(root.semanticsOwner.unmergedRootSemanticsNode)?.let { (root as View) to it }
        } ?: error("nothing shows \"$target\": ${texts()}")
    }

    /**
     * The page in the activity's web view goes to [url] (a link, a redirect, a script): the web
     * view's client may take it (Plaid Link's `plaidlink://` messages), else the page loads and
     * finishes. Robolectric's web view loads no page, so this plays the page's part.
     */
    fun pageGoesTo(url: String) {
        val web = webView()
        val client = shadowOf(web).webViewClient
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        runOnMain {
            if (!client.shouldOverrideUrlLoading(web, request)) {
                client.onPageStarted(web, url, null)
                client.onPageFinished(web, url)
            }
        }
    }

    /**
     * The page's script calls the app's JavaScript interface, as in `android.onDataCollected`
     * with [args] (a bank page's script handing the app what it read).
     */
    fun pageCalls(call: String, args: List<String>) {
        val target = shadowOf(webView()).getJavascriptInterface(call.substringBefore('.'))
            ?: error("the page has no interface named ${call.substringBefore('.')}")
        val method = target.javaClass.methods.firstOrNull {
            it.name == call.substringAfter('.') && it.parameterCount == args.size && it.isAnnotationPresent(JavascriptInterface::class.java)
        } ?: error("no JavaScript interface method $call with ${args.size} arguments")
        runOnMain { method.invoke(target, *args.toTypedArray()) }
    }

    /** The activity's web view, once the app has loaded a page into it (a page acts only after that). */
    private fun webView(maxMillis: Long = 30000): WebView {
        fun find(v: View): WebView? = v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        val web = find(activity.window.decorView) ?: error("no web view on screen")
        val end = System.currentTimeMillis() + maxMillis
        while (shadowOf(web).lastLoadedUrl == null && System.currentTimeMillis() < end) {
            frames()
            Thread.sleep(50)
        }
        return web
    }

    /**
     * The activity of the app that this one has started for a result, launched as Android does:
     * this one pauses, the new one comes to the front, then this one stops. Null when none was started.
     */
    fun startedActivity(): AppScreen? {
        val started = shadowOf(activity).nextStartedActivityForResult ?: return null
        // A finishing activity hands over to the one it starts (a scan's restart): no result comes back to it.
        if (activity.isFinishing) return null
        val component = started.intent.component
        if (component?.packageName != activity.packageName) return null
        println("==== ${component.shortClassName} started for a result")
        controller.pause()
        @Suppress("UNCHECKED_CAST")
        val next = Robolectric.buildActivity(Class.forName(component.className) as Class<ComponentActivity>, started.intent).setup()
        controller.stop()
        return AppScreen(next, this to started.intent).settle()
    }

    /**
     * When this activity has finished, the screen that started it, back in front with this one's
     * result code and data, as Android hands them back; else null.
     */
    fun finished(): AppScreen? {
        val (back, intent) = starter ?: return null
        if (!activity.isFinishing) return null
        val result = shadowOf(activity)
        println("==== ${activity.javaClass.simpleName} finished with result ${result.resultCode}")
        controller.pause()
        shadowOf(back.activity).receiveResult(intent, result.resultCode, result.resultIntent)
        back.controller.restart().resume()
        controller.stop().destroy()
        return back.settle()
    }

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

    private fun preorder(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { preorder(it) }

    /** Every node of every window, in tree order; dialogs and popups live in windows of their own. */
    private fun nodes(merged: Boolean): List<SemanticsNode> = rootViews().flatMap { composeRoots(it) }.flatMap {
        preorder(if (merged) it.semanticsOwner.rootSemanticsNode else it.semanticsOwner.unmergedRootSemanticsNode)
    }

    /** The app's windows on screen, the activity's first and the one on top last. */
    fun rootViews(): List<View> {
        val roots = try {
            @Suppress("UNCHECKED_CAST")
            val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
            val field = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }
            (field.get(global) as List<View>).toList()
        } catch (e: Exception) {
            emptyList()
        }
        // Only this activity's windows (its own window's context is the application's): earlier
        // tests' activities may still hold theirs.
        return listOf(activity.window.decorView) + roots.filter { it !== activity.window.decorView && ownedByActivity(it.context) }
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

        /** What takes a finger's touches: a clickable node, and a surface or list that holds others (a sheet, a screen). */
        @Suppress("DEPRECATION")
        private val TOUCHED = listOf(SemanticsActions.OnClick, SemanticsProperties.IsContainer, SemanticsProperties.IsTraversalGroup)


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
