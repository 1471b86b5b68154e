/*
 * Opens the profile through the wallet's settings button and checks two of its rows. Notifications
 * lists the server's alerts, and Sign out leaves AuthManager reporting no session. Each test signs
 * in with its own phone number before launching.
 */
package digital.purs.androidpurs

import app.signin.AuthManager
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** From the Wallet, the settings button opens the profile. */
private fun openProfile(): AppScreen {
    val screen = AppScreen.launch().showWallet()
    // Waits for the button by its "desc:" form, then taps it by the bare label.
    screen.waitFor("desc:Go to the settings page")
    screen.tap("Go to the settings page")
    screen.waitFor("Profile")
    return screen
}

@RunWith(RobolectricTestRunner::class)
class AlertsTest {
    @Test
    fun alertsFromTheServerShow() {
        Accounts.signIn("+15551230001", linkBank = false)
        val screen = openProfile()
        screen.tap("Notifications")
        screen.waitFor("Welcome to Purs")
        assertTrue(screen.texts().toString(), screen.has("UNREAD") && screen.has("Link your bank account"))
    }
}

@RunWith(RobolectricTestRunner::class)
class SignOutTest {
    @Test
    fun signOutEndsTheSession() {
        Accounts.signIn("+15551230002", linkBank = false)
        val screen = openProfile()
        // The profile showing the signed-in number confirms the session before Sign out is tapped.
        screen.waitFor("+15551230002")
        screen.tap("Sign out")
        screen.settle()
        assertTrue(AuthManager.isSignedOut())
    }
}
