package digital.purs.androidpurs

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.TimeZone

/** The cart of a store's order, with the store open (midday where the phone is). */
@RunWith(RobolectricTestRunner::class)
class CartTest {
    @Test
    fun percentageTipAndTaxMakeTheTotal() {
        val utcHour = java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC).hour
        val offset = ((12 - utcHour + 36) % 24) - 12
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)))
        Accounts.signIn("+15551230008", linkBank = true)
        val screen = openLatte()
        screen.tap("Whole milk")
        screen.tap("Add to cart (1) \$4.50")
        screen.waitFor("View order (1) \$4.50")
        screen.tap("View order (1) \$4.50")
        // Sample Cafe charges tax: the draft order adds it to the $4.50.
        screen.waitFor("\$4.89")
        screen.tap("TIP")
        screen.tap("15%\n(\$0.67)")
        screen.waitFor("\$5.56")
    }
}
