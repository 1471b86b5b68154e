package digital.purs.androidpurs

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** "ORDER AGAIN" on a past order puts its items back in the cart, priced by the store's menu. */
@RunWith(RobolectricTestRunner::class)
class OrderAgainTest {
    @Test
    fun orderAgainPutsTheItemsBackInTheCart() {
        middayWhereThePhoneIs()
        val (screen, total) = openPastOrders("+15551340002")
        screen.waitFor("ORDER AGAIN", 30000)
        screen.tap("ORDER AGAIN")
        // The cart lists the latte as ordered, priced by the menu, with the order's total.
        screen.waitFor("Small (\$4.50)", 30000)
        screen.waitFor("Whole milk")
        screen.waitFor(total)
    }
}
