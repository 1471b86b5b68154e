package digital.purs.androidpurs

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.google.android.gms.wallet.PaymentsClient
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboIntentSender
import sqip.GooglePay

/** Taps the last clickable node of the screen that [matches] (the one drawn on top). */
private fun AppScreen.tapLast(matches: (SemanticsNode) -> Boolean) {
    fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
    fun roots(v: View): List<ViewRootForTest> =
        (if (v is ViewRootForTest) listOf(v) else emptyList()) +
            (if (v is ViewGroup) (0 until v.childCount).flatMap { roots(v.getChildAt(it)) } else emptyList())
    val node = roots(activity.window.decorView).flatMap { all(it.semanticsOwner.rootSemanticsNode) }.last {
        it.config.getOrNull(SemanticsActions.OnClick) != null && matches(it)
    }
    node.config[SemanticsActions.OnClick].action?.invoke()
    frames()
}

/** The cart's Google Pay button: the last Google Pay mark (the first is the payment picker's choice). */
private fun AppScreen.tapGooglePay() =
    tapLast { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("Google Pay mark") == true }

/**
 * A signed-in user without a nickname pays by Google Pay: the cart asks for a name for the order,
 * the user types it, and the order carries it.
 */
@RunWith(RobolectricTestRunner::class)
class OrderNameTest {
    @Test
    fun cartAsksForTheOrderName() {
        PaymentsClient.readyToPay = true
        GooglePay.nextNonce = "cnon:card-nonce-ok"
        middayWhereThePhoneIs()
        Accounts.signIn("+15551500001", linkBank = false)
        val screen = openLatte()
        screen.tap("Whole milk")
        screen.tap("Add to cart (1) \$4.50")
        screen.waitFor("View order (1) \$4.50")
        screen.tap("View order (1) \$4.50")
        screen.waitFor("\$4.89")
        screen.tap("PAYMENT_METHOD_PICKER_BUTTON")
        screen.waitFor("Google Pay", 20000)
        screen.tap("Google Pay")
        screen.touchOutsidePopups()
        val end = System.currentTimeMillis() + 20000
        while (screen.texts().count { it == "desc:Google Pay mark" } < 2 && System.currentTimeMillis() < end) {
            screen.frames()
            Thread.sleep(50)
        }

        // No name yet: the tap asks for one instead of opening Google Pay.
        screen.tapGooglePay()
        screen.waitFor("Enter a name for the order", 15000)
        assertEquals(null, shadowOf(screen.activity).lastIntentSenderRequest)
        screen.type("Type something here...", "Sam")
        // The half-turned arrow under the field submits the name.
        screen.tapLast { it.config.getOrNull(SemanticsProperties.TestTag) == "CHEVRON_BACK_BUTTON_TAG" }
        screen.settle()
        assertFalse(screen.has("Enter a name for the order"))

        screen.tapGooglePay()
        val sheetRequest = shadowOf(screen.activity).lastIntentSenderRequest ?: error("Google Pay's sheet did not open")
        val sheet = shadowOf((sheetRequest.intentSender as RoboIntentSender).pendingIntent).savedIntent
        screen.activity.activityResultRegistry.dispatchResult(sheetRequest.requestCode, Activity.RESULT_OK, Intent().putExtras(sheet))
        screen.waitFor("Mobile Order", 30000)
        val (code, body) = Accounts.request("GET", "/user/orders")
        assertEquals(200, code)
        val orders = JSONObject(body).getJSONArray("orders")
        assertEquals(1, orders.length())
        assertEquals("Sam", orders.getJSONObject(0).getJSONObject("selection").getString("customer_name"))
    }
}
