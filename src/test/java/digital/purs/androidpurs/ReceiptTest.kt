package digital.purs.androidpurs

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.TimeZone

/** Puts the phone's clock at midday so Sample Cafe is open. */
internal fun middayWhereThePhoneIs() {
    val utcHour = java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC).hour
    val offset = ((12 - utcHour + 36) % 24) - 12
    TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)))
}

/** Adds a whole-milk latte to Sample Cafe's cart and opens the pay sheet of the cart. */
internal fun openPaySheet(): AppScreen = openLatteCart().also { it.openPursPaySheet() }

/** Adds a whole-milk latte to Sample Cafe's cart and opens the cart (tax included: $4.89). */
internal fun openLatteCart(): AppScreen {
    val screen = openLatte()
    screen.tap("Whole milk")
    screen.tap("Add to cart (1) \$4.50")
    screen.waitFor("View order (1) \$4.50")
    screen.tap("View order (1) \$4.50")
    screen.waitFor("\$4.89")
    return screen
}

/** From the cart: chooses the linked bank and opens the pay sheet; a user not [named] yet first gives the order's name. */
internal fun AppScreen.openPursPaySheet(named: Boolean = false) {
    choosePurs()
    orderWithPurs(named)
}

/** From the cart: the payment picker's "Pay with Purs" (Google Pay's stand-in is not ready). */
internal fun AppScreen.choosePurs() {
    tap("PAYMENT_METHOD_PICKER_BUTTON")
    waitFor("Pay with Purs", 20000)
    tap("Pay with Purs")
    // Choosing a method leaves the menu open; the back key closes it.
    back()
}

/** "Order with Purs" opens the pay sheet; a user not [named] yet first gives the order's name. */
internal fun AppScreen.orderWithPurs(named: Boolean) {
    waitFor("Order with  ", 20000)
    tap("Order with  ")
    if (!named) {
        nameTheOrder()
        tap("Order with  ")
    }
    waitFor("Press & Hold to Pay")
    // The sheet's content is composed while hidden: let it slide up before a finger goes on it.
    frames(60)
}

/** A user with no name: Order with Purs asks for the order's name first; the half-turned arrow under the field saves it. */
internal fun AppScreen.nameTheOrder() {
    waitFor("Enter a name for the order", 15000)
    typeInLastField("Sam")
    tapAfter("Sam")
    // The form fades out.
    frames(60)
}

/** Paying with the bank by press and hold places the order and opens its receipt (on a phone tall enough for the pay sheet). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ReceiptTest {
    @Test
    fun pressAndHoldPlacesTheOrderAndShowsItsReceipt() {
        middayWhereThePhoneIs()
        Accounts.signIn("+15551290001", linkBank = true)
        val screen = openPaySheet()
        screen.pressAndHold("PAY_WITH_PURS_CLICK_AND_HOLD_BUTTON")
        screen.waitFor("Mobile Order", 30000)
        val (code, body) = Accounts.request("GET", "/user/orders")
        assertEquals(200, code)
        val orders = JSONObject(body).getJSONArray("orders")
        assertEquals(1, orders.length())
        val total = orders.getJSONObject(0).getInt("customer_total")
        screen.waitFor(String.format("\$%d.%02d", total / 100, total % 100))
        screen.waitFor("LATTE")
        // The receipt's top bar (order/ui ScreenContentLambda kind 2).
        screen.waitFor("Receipt")
        // Analytics has the order's item.
        assertTrue(com.amplifyframework.core.Amplify.Analytics.flushed.any { it.name == "ItemAddedToCart" && it.properties["LocationName"] == "Sample Cafe" })
    }
}
