package digital.purs.androidpurs

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The Wallet's Rewards button opens the rewards panel over the home screen with the user's
 * promotions (GET /user/promotions). The app loads them with a store's menu, so a store is opened
 * from Discover first. Above them: the user's points (1,000 for linking a bank), a dot for each
 * milestone of GET /rewards/settings but the last, and what the points are worth (0.1 cent each).
 */
@RunWith(RobolectricTestRunner::class)
class RewardsTest {
    @Test
    fun walletRewardsShowsThePromotions() {
        Accounts.signIn("+15551450001", linkBank = true)
        val screen = AppScreen.launch()
        screen.waitFor("Morning Coffee", 30000)
        screen.tap("Morning Coffee")
        screen.waitFor("Sample Cafe", 30000)
        screen.frames(60)
        screen.tap("location preview image")
        screen.waitFor("FEATURED ITEMS", 30000)
        screen.back()
        screen.frames(30)
        screen.showWallet()
        screen.waitFor("Rewards", 30000)
        assertTrue(screen.texts().toString(), !screen.has("15% off with Purs"))
        screen.tap("Rewards")
        screen.waitFor("REWARDS", 30000)
        screen.waitFor("15% off with Purs", 30000)
        assertTrue(screen.texts().toString(), screen.has("\$1 off each latte"))
        screen.waitFor("1,000 points", 30000)
        assertTrue(screen.texts().toString(), screen.has("2,500") && !screen.has("5,000"))
        assertTrue(screen.texts().toString(), screen.has("Redeem up to \$1.00 at checkout"))
    }
}
