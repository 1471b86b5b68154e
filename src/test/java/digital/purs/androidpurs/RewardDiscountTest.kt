package digital.purs.androidpurs

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The cart's payment details: the user's reward points (1,000 for linking a bank, 0.1 cent each)
 * redeemed as store credit take $1.00 off the $4.89 latte.
 */
@RunWith(RobolectricTestRunner::class)
class RewardDiscountTest {
    @Test
    fun redeemedPointsShowAsADiscount() {
        middayWhereThePhoneIs()
        Accounts.signIn("+15551450007", linkBank = true)
        val screen = openLatteCart()
        screen.waitFor("Use 1,000 reward points (up to \$1.00)", 20000)
        screen.tap("STORE_CREDIT_CHECKBOX")
        screen.waitFor("1,000 reward points applied")
        assertTrue(screen.texts().toString(), screen.has("-\$1.00") && screen.has("\$3.89"))
    }
}
