package digital.purs.androidpurs

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The cart of a store's order, with the store open (midday where the phone is). */
@RunWith(RobolectricTestRunner::class)
class CartTest {
    @Test
    fun percentageTipAndTaxMakeTheTotal() {
        middayWhereThePhoneIs()
        Accounts.signIn("+15551230008", linkBank = true)
        // Sample Cafe charges tax: the draft order adds it to the $4.50 ($4.89).
        val screen = openLatteCart()
        screen.tap("TIP")
        screen.tap("15%\n(\$0.67)")
        screen.waitFor("\$5.56")
    }
}
