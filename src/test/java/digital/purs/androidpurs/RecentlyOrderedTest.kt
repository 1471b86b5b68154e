package digital.purs.androidpurs

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * After an order, the Discover tab's head lists the ordered item under "Recently ordered": the
 * order kept on the phone is read back when the tab appears.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class RecentlyOrderedTest {
    @Test
    fun theOrderedItemShowsUnderRecentlyOrderedOnDiscover() {
        middayWhereThePhoneIs()
        Accounts.signIn("+15551490001", linkBank = true)
        val screen = openPaySheet()
        screen.pressAndHold("PAY_WITH_PURS_CLICK_AND_HOLD_BUTTON")
        screen.waitFor("Mobile Order", 30000)
        // Back from the receipt: the tab bar opens on Discover.
        screen.back()
        screen.waitFor("Recently ordered", 30000)
        // The card: the store, the item's initials (it has no picture), its name, and the
        // variation with the modifiers on one line.
        assertTrue(screen.texts().toString(), screen.has("Nearby places we love  ❤️"))
        assertTrue(screen.texts().toString(), screen.has("LA"))
        assertTrue(screen.texts().toString(), screen.has("Small, Whole milk"))
    }
}
