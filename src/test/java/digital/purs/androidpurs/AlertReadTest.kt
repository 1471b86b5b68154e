package digital.purs.androidpurs

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The alert's read toggle has no text or description: it is the first clickable node after the
 * alert's text (its row holds the text, the sub text, the date and then the toggle). It is tapped
 * as a finger would, at its centre.
 */
private fun tapToggleAfter(screen: AppScreen, alertText: String) {
    for (root in composeRoots(screen.activity.window.decorView)) {
        val order = mutableListOf<SemanticsNode>()
        fun walk(n: SemanticsNode) { order += n; n.children.forEach { walk(it) } }
        walk(root.semanticsOwner.unmergedRootSemanticsNode)
        val at = order.indexOfFirst { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == alertText } == true }
        if (at < 0) continue
        val toggle = order.drop(at + 1).first { it.config.getOrNull(SemanticsActions.OnClick) != null }
        val centre = toggle.boundsInRoot.center
        val time = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { action ->
            val event = MotionEvent.obtain(time, time + 50, action, centre.x, centre.y, 0)
            root.view.dispatchTouchEvent(event)
            event.recycle()
            screen.frames()
        }
        return
    }
    error("no alert \"$alertText\": ${screen.texts()}")
}

private fun composeRoots(v: View): List<ViewRootForTest> =
    (if (v is ViewRootForTest) listOf(v) else emptyList()) +
        (if (v is ViewGroup) (0 until v.childCount).flatMap { composeRoots(v.getChildAt(it)) } else emptyList())

/** Waits until [check] holds, or fails with the screen's texts. */
private fun waitUntil(screen: AppScreen, what: String, check: () -> Boolean) {
    val end = System.currentTimeMillis() + 30000
    while (System.currentTimeMillis() < end) {
        screen.frames()
        if (check()) return
        Thread.sleep(50)
    }
    error("$what: ${screen.texts()}")
}

@RunWith(RobolectricTestRunner::class)
class AlertReadTest {
    @Test
    fun markingAnAlertReadMovesItAndLowersTheBadge() {
        Accounts.signIn("+15551330001", linkBank = false)
        val screen = AppScreen.launch().showWallet()
        // The badge is a dot icon drawn over the bell: two icons describe the button while an
        // unread alert carries a message ("Link your bank account" does).
        val bell = "desc:Go to the notifications page"
        waitUntil(screen, "no badge") { screen.texts().count { it == bell } == 2 }
        screen.tap("Go to the notifications page")
        screen.waitFor("Link your bank account", 30000)
        val before = screen.texts()
        assertTrue(before.toString(), before.indexOf("UNREAD") < before.indexOf("Link your bank account") && !before.contains("READ"))

        tapToggleAfter(screen, "Link your bank account")
        waitUntil(screen, "the alert did not move to READ") {
            val t = screen.texts()
            t.contains("READ") && t.indexOf("READ") < t.indexOf("Link your bank account")
        }
        assertTrue(Accounts.request("GET", "/user/alerts").second.contains("\"alert_status\":\"RESOLVED\""))

        // Back on the tab bar, the Wallet tab is opened again: the home list counts the alerts anew.
        screen.back()
        screen.showWallet()
        waitUntil(screen, "the badge stayed") { screen.texts().count { it == bell } == 1 }
    }
}
