/*
 * Drives the Wallet tab under Robolectric after Accounts.signIn with linkBank = true, finding the
 * bank card by its masked last-four text. One test checks the card and the name on it. The other
 * unlinks through the card's options menu and confirm dialog, then checks through GET /user that
 * bank_accounts is empty.
 */
package digital.purs.androidpurs

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Wallet tab, signed in with a linked bank account. */
private fun openWallet(phone: String): AppScreen {
    Accounts.signIn(phone, linkBank = true)
    return AppScreen.launch().showWallet()
}

@RunWith(RobolectricTestRunner::class)
class WalletTest {
    @Test
    fun walletShowsTheLinkedBankCard() {
        val screen = openWallet("+15551230003")
        screen.waitFor("· · · · 6789")
        assertTrue(screen.texts().toString(), screen.has("PAT DOE"))
    }
}

@RunWith(RobolectricTestRunner::class)
class UnlinkTest {
    @Test
    fun unlinkingRemovesTheAccount() {
        val screen = openWallet("+15551230006")
        screen.waitFor("· · · · 6789")
        screen.tap("more card options button")
        screen.waitFor("Unlink Account")
        screen.tap("Unlink Account")
        screen.waitFor("Are you sure you want to unlink your account? You will not be able to link the same account again.")
        screen.tap("Confirm")
        // Polls settle for up to 10 seconds so the card may disappear after the confirm call
        // returns; the assert below shows the screen texts if it never does.
        val end = System.currentTimeMillis() + 10000
        while (screen.has("· · · · 6789") && System.currentTimeMillis() < end) screen.settle()
        assertTrue(screen.texts().toString(), !screen.has("· · · · 6789"))
        assertTrue(Accounts.request("GET", "/user").second.contains("\"bank_accounts\":[]"))
    }
}
