/*
 * Tests the app's REST client against the back end under Robolectric. Each client call goes
 * through call, which runs it on the IO dispatcher and keeps advancing the main looper in 16 ms
 * steps until it completes. The test signs in with a linked bank, then fetches Sample Cafe's menu
 * and posts an order built from a JSON literal. Finally it checks that both the posted reply and
 * the fetched order list contain the espresso item.
 */
package digital.purs.androidpurs

import android.os.Looper
import app.signin.PursApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The app's own REST client against the local back end: a store's menu, an order, the order list. */
@RunWith(RobolectricTestRunner::class)
class BackendClientTest {
    /** Runs [block] off the main thread while the main looper keeps going, as in the app. */
    private fun <T> call(block: suspend () -> T): T {
        val result = CoroutineScope(Dispatchers.IO).async { block() }
        // Advancing the main looper lets any work the call posts to the main thread run while this
        // thread waits.
        while (!result.isCompleted) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        // The loop only exits once the call has completed, so getCompleted returns its result or
        // rethrows its failure.
        @Suppress("OPT_IN_USAGE")
        return result.getCompleted()
    }

    @Test
    fun fetchesAMenuPostsAnOrderAndListsItBack() {
        Accounts.signIn("+15551230009", linkBank = true)
        val store = call { PursApiClient.fetchLocation("a0LwlXZrIl2wUIgh", {}, {}) }!!
        assertEquals("Sample Cafe", store.getString("name"))
        val body = Json.parseToJsonElement(
            """{"selection":{"purs_location_id":"a0LwlXZrIl2wUIgh","ticket_name":"Takeout",
               "items":[{"menu_item_id":"VAR-ESPRESSO-S","quantity":1,"modifiers":[]}]},"promotion_ids":[]}"""
        ) as JsonObject
        var posted: String? = null
        // The error callback fails the test with both its values, and the success callback keeps
        // the reply for the check below.
        call { PursApiClient.postOrder(body, "order-1", { error, message -> throw AssertionError("$error $message") }, { posted = it }) }
        assertTrue(posted.toString(), posted!!.contains("ESPRESSO"))
        val orders = call { PursApiClient.fetchOrders(null, null) }!!
        assertTrue(orders, orders.contains("ESPRESSO"))
    }
}
