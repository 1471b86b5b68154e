package digital.purs.androidpurs

import android.content.Context
import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.URL

/**
 * A gateway between the app and the back end that passes every call on, but answers the first
 * order (a post with an idempotency key) with a time-out after the back end has placed it.
 */
private class TimingOutGateway(target: String) {
    private var timedOut = false
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { ex ->
            val c = URL(target + ex.requestURI).openConnection() as HttpURLConnection
            c.requestMethod = ex.requestMethod
            ex.requestHeaders.filterKeys { it != null && it !in setOf("Host", "Content-length") }
                .forEach { (k, v) -> c.setRequestProperty(k, v.first()) }
            val body = ex.requestBody.readBytes()
            if (body.isNotEmpty()) c.apply { doOutput = true }.outputStream.use { it.write(body) }
            var code = c.responseCode
            var answer = (if (code < 400) c.inputStream else c.errorStream)?.readBytes() ?: ByteArray(0)
            if (ex.requestURI.path.endsWith("/user/orders") && ex.requestHeaders.containsKey("idempotency-key") && !timedOut) {
                timedOut = true
                code = 504
                answer = "Gateway timeout".toByteArray()
            }
            ex.sendResponseHeaders(code, if (answer.isEmpty()) -1 else answer.size.toLong())
            ex.responseBody.use { it.write(answer) }
        }
        start()
    }
    val url = "http://127.0.0.1:${server.address.port}"

    fun stop() = server.stop(0)
}

/**
 * An order whose answer was lost is not placed twice: paying again sends the same idempotency key
 * and the back end's 409 shows, with the button that checks the past orders. The app makes its key after
 * its first order, so the second one (the first again, from past orders) is the one whose answer is lost.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class DuplicateOrderTest {
    private var gateway: TimingOutGateway? = null

    @After
    fun restoreBackend() {
        gateway?.stop()
        System.setProperty("purs.backend", AppScreen.backend.url)
    }

    @Test
    fun payingAgainAfterALostAnswerShowsTheDuplicate() {
        middayWhereThePhoneIs()
        Accounts.signIn("+15551470001", linkBank = true)
        gateway = TimingOutGateway(AppScreen.backend.url).also { System.setProperty("purs.backend", it.url) }
        val screen = openPaySheet()
        screen.pressAndHold("PAY_WITH_PURS_CLICK_AND_HOLD_BUTTON")
        screen.waitFor("Mobile Order", 30000)
        screen.back()
        screen.showWallet().waitFor("Orders")
        screen.tap("Go to the orders page.")
        screen.waitFor("ORDER AGAIN", 30000)
        screen.tap("ORDER AGAIN")
        screen.waitFor("Small (\$4.50)", 30000)
        screen.openPursPaySheet(named = true)
        screen.pressAndHold("PAY_WITH_PURS_CLICK_AND_HOLD_BUTTON")
        screen.waitFor("Gateway timeout", 30000)
        screen.tap("Ok")
        screen.pressAndHold("PAY_WITH_PURS_CLICK_AND_HOLD_BUTTON")
        screen.waitFor("Duplicate request: this order is already placed", 30000)
        // The outcome is unknown: the alert's button goes to the past orders.
        screen.tap("Check if Order Went Through")
        screen.waitFor("ORDER AGAIN", 30000)
        val (_, body) = Accounts.request("GET", "/user/orders")
        assertEquals(2, JSONObject(body).getJSONArray("orders").length())
    }
}

/**
 * The phone keeps the 10 newest orders: a new one goes first and the oldest is dropped. Back from the
 * receipt, the Discover tab lists the ordered item under "Recently ordered".
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class RecentOrdersTest {
    @Test
    fun aNewOrderPushesOutTheOldestOfTenAndShowsUnderRecentlyOrdered() {
        middayWhereThePhoneIs()
        Accounts.signIn("+15551470002", linkBank = true)
        val stored = (1..10).map { JSONObject(Accounts.request("POST", "/user/orders", LATTE_ORDER).second) }.reversed()
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("recentOrders", Context.MODE_PRIVATE)
        prefs.edit().putString("recentOrders", JSONArray(stored).toString()).commit()
        val screen = openPaySheet()
        screen.pressAndHold("PAY_WITH_PURS_CLICK_AND_HOLD_BUTTON")
        screen.waitFor("Mobile Order", 30000)
        val newest = JSONObject(Accounts.request("GET", "/user/orders?limit=1").second).getJSONArray("orders").getJSONObject(0)
        val kept = JSONArray(prefs.getString("recentOrders", null)!!).let { a -> (0 until a.length()).map { a.getJSONObject(it).getString("order_id") } }
        assertEquals(listOf(newest.getString("order_id")) + stored.take(9).map { it.getString("order_id") }, kept)
        // Back from the receipt: the tab bar opens on Discover, whose head has the card of the item
        // (its initials, as it has no picture; the variation with the modifiers on one line).
        screen.back()
        screen.waitFor("Recently ordered", 30000)
        assertTrue(screen.texts().toString(), screen.has("Nearby places we love  ❤️"))
        assertTrue(screen.texts().toString(), screen.has("LA") && screen.has("Small, Whole milk"))
    }
}

/** A tap on a recently ordered item puts it in the cart: its store then opens with the cart's order button. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ReorderRecentItemTest {
    @Test
    fun recentlyOrderedItemGoesIntoTheCart() {
        Accounts.signIn("+15551470003", linkBank = true)
        val order = JSONObject(Accounts.request("POST", "/user/orders", LATTE_ORDER).second)
        RuntimeEnvironment.getApplication().getSharedPreferences("recentOrders", Context.MODE_PRIVATE)
            .edit().putString("recentOrders", JSONArray(listOf(order)).toString()).commit()
        val screen = AppScreen.launch()
        screen.waitFor("Recently ordered", 30000)
        screen.tap("Small, Whole milk")
        screen.tap("Morning Coffee")
        screen.waitFor("Sample Cafe", 30000)
        screen.settle()
        screen.tap("location preview image")
        screen.waitFor("View order (1) \$4.50", 30000)
    }
}
