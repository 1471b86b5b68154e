package digital.purs.androidpurs

import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress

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

/** An order placed by the user is listed by Wallet → Orders with its store, total and items; a tap opens its receipt. */
@RunWith(RobolectricTestRunner::class)
class PastOrdersTest {
    @Test
    fun walletOrdersListsThePlacedOrder() {
        val (screen, total) = openPastOrders("+15551340001")
        screen.waitFor(total, 30000)
        screen.waitFor("Sample Cafe")
        screen.waitFor("LATTE")
        screen.waitFor("ORDER AGAIN")
        screen.tap("Sample Cafe")
        screen.waitFor("Receipt", 30000)
        screen.waitFor("Payment Details")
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

/** When the orders can't be fetched, Wallet → Orders shows the error message in place of the list. */
@RunWith(RobolectricTestRunner::class)
class PastOrdersFailedTest {
    private val failing = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { ex -> ex.sendResponseHeaders(500, -1); ex.close() }
        start()
    }

    @After
    fun restoreBackend() {
        failing.stop(0)
        System.setProperty("purs.backend", AppScreen.backend.url)
    }

    @Test
    fun failedFetchShowsTheError() {
        Accounts.signIn("+15551340021", linkBank = false)
        val screen = AppScreen.launch().showWallet()
        screen.waitFor("Orders")
        System.setProperty("purs.backend", "http://127.0.0.1:${failing.address.port}")
        screen.tap("Go to the orders page.")
        screen.waitFor("Oops! Something went wrong. Please try again later.", 30000)
    }
}
