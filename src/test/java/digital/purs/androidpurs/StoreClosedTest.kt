package digital.purs.androidpurs

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.TimeZone

/** At 3 AM where the phone is, Sample Cafe (open from 7, 8 or 9 AM) shows as closed: its order offers no payment. */
@RunWith(RobolectricTestRunner::class)
class StoreClosedTest {
    @Test
    fun closedStoreShowsClosed() {
        val utcHour = java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC).hour
        val offset = ((3 - utcHour + 36) % 24) - 12
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)))
        Accounts.signIn("+15551280001", linkBank = true)
        val screen = openLatte()
        screen.tap("Whole milk")
        screen.tap("Add to cart (1) \$4.50")
        screen.waitFor("View order (1) \$4.50", 30000)
        screen.tap("View order (1) \$4.50")
        screen.waitFor("This merchant is currently closed. We apologize for the inconvenience", 30000)
    }
}
