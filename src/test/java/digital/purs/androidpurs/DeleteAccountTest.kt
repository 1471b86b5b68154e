package digital.purs.androidpurs

import app.signin.AuthManager
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Profile's "Delete account", confirmed in its sheet (ContinueAction kind 0): DELETE /user, then sign out. */
@RunWith(RobolectricTestRunner::class)
class DeleteAccountTest {
    @Test
    fun confirmedDeleteRemovesTheAccountAndSignsOut() {
        val phone = "+15551330003"
        Accounts.signIn(phone, linkBank = true)
        assertTrue(!Accounts.request("GET", "/user").second.contains("\"bank_accounts\":[]"))
        val screen = AppScreen.launch().showWallet()
        screen.waitFor("desc:Go to the settings page")
        screen.tap("Go to the settings page")
        screen.waitFor("Delete account")
        screen.tap("Delete account")
        screen.waitFor("I understand and wish to continue")
        screen.tap("I understand and wish to continue")
        val end = System.currentTimeMillis() + 30000
        while (!AuthManager.isSignedOut() && System.currentTimeMillis() < end) screen.settle()
        assertTrue(screen.texts().toString(), AuthManager.isSignedOut())

        // The back end forgot the user: signed in again, the user starts anew, without the bank account.
        Accounts.signIn(phone, linkBank = false)
        val user = Accounts.request("GET", "/user").second
        assertTrue(user, user.contains("\"bank_accounts\":[]"))
    }
}
