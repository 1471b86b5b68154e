package digital.purs.androidpurs

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Wallet tab shows the signed-in user's linked bank card from GET /user. */
@RunWith(RobolectricTestRunner::class)
class WalletTest {
    @Test
    fun walletShowsTheLinkedBankCard() {
        Accounts.signIn("+15551230003", linkBank = true)
        val screen = AppScreen.launch()
        screen.waitFor("Wallet")
        // The tab bar resets to Discover while the start settles.
        screen.frames(60)
        screen.tap("Wallet")
        screen.waitFor("•••• 6789")
    }
}
