package digital.purs.androidpurs

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The body the app posts for one small whole-milk latte at Sample Cafe, paid with the linked bank. */
internal const val LATTE_ORDER =
    """{"selection":{"items":[{"menu_item_id":"VAR-LATTE-S","quantity":1,"note":"","modifiers":["MOD-WHOLE"]}],""" +
        """"purs_location_id":"a0LwlXZrIl2wUIgh","ticket_name":"Takeout","tip":0},"promotion_ids":[]}"""

/** Places a latte order for [phone] and opens Wallet → Orders; returns the screen and the order's total text. */
internal fun openPastOrders(phone: String): Pair<AppScreen, String> {
    Accounts.signIn(phone, linkBank = true)
    val (code, body) = Accounts.request("POST", "/user/orders", LATTE_ORDER)
    assertEquals(body, 200, code)
    val total = JSONObject(body).getInt("customer_total")
    val screen = AppScreen.launch().showWallet()
    screen.waitFor("Orders")
    screen.tap("Go to the orders page.")
    return screen to String.format("\$%d.%02d", total / 100, total % 100)
}

/** An order placed by the user is listed by Wallet → Orders with its store, total and items. */
@RunWith(RobolectricTestRunner::class)
class PastOrdersTest {
    @Test
    fun walletOrdersListsThePlacedOrder() {
        val (screen, total) = openPastOrders("+15551340001")
        screen.waitFor(total, 30000)
        screen.waitFor("Sample Cafe")
        screen.waitFor("LATTE")
        screen.waitFor("ORDER AGAIN")
    }
}

/** A user who has placed no order sees EmptyOrders' message in Wallet → Orders. */
@RunWith(RobolectricTestRunner::class)
class EmptyOrdersTest {
    @Test
    fun noOrdersShowsEmptyOrders() {
        Accounts.signIn("+15551340019", linkBank = false)
        val screen = AppScreen.launch().showWallet()
        screen.waitFor("Orders")
        screen.tap("Go to the orders page.")
        screen.waitFor("No past orders yet", 30000)
    }
}
