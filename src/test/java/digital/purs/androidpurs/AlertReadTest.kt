package digital.purs.androidpurs

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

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

        // The read toggle has no text or description: it is the first clickable node after the alert's text.
        screen.tapAfter("Link your bank account")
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
