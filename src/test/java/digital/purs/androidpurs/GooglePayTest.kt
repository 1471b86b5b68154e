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

/** Puts a latte in Sample Cafe's cart, opens the cart and chooses Google Pay in its payment picker. */
private fun chooseGooglePayInCart(phone: String): AppScreen {
    middayWhereThePhoneIs()
    Accounts.signIn(phone, linkBank = true)
    val screen = openLatteCart()
    screen.tap("PAYMENT_METHOD_PICKER_BUTTON")
    screen.waitFor("Google Pay", 20000)
    screen.tap("Google Pay")
    screen.back()
    screen.frames(60)
    return screen
}

/** Google Pay marks on screen: the picker's chosen method, plus the pay button when Google Pay is ready. */
private fun AppScreen.googlePayMarks() = texts().count { it == "desc:Google Pay mark" }

/** With Google Pay not ready (its stand-in's answer), the cart offers no Google Pay button. */
@RunWith(RobolectricTestRunner::class)
class GooglePayNotReadyTest {
    @Test
    fun cartOffersNoGooglePayButton() {
        val screen = chooseGooglePayInCart("+15551350001")
        screen.settle()
        assertEquals(1, screen.googlePayMarks())
    }
}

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

/**
 * With Google Pay ready on the phone, the cart offers the Google Pay button. A user without a name
 * for orders is asked for one first; then the button opens Google Pay's sheet, and when the user
 * confirms it the order is paid by card (Square's nonce), carries the name, and its receipt shows.
 */
@RunWith(RobolectricTestRunner::class)
class GooglePayReadyTest {
    @Test
    fun googlePayButtonAsksForTheNameAndPaysTheCart() {
        PaymentsClient.readyToPay = true
        GooglePay.nextNonce = "cnon:card-nonce-ok"
        val screen = chooseGooglePayInCart("+15551460001")
        val end = System.currentTimeMillis() + 20000
        while (screen.googlePayMarks() < 2 && System.currentTimeMillis() < end) {
            screen.frames()
            Thread.sleep(50)
        }
        assertEquals(2, screen.googlePayMarks())

        // No name yet: the tap asks for one instead of opening Google Pay.
        screen.tapLast { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("Google Pay mark") == true }
        screen.waitFor("Enter a name for the order", 15000)
        assertEquals(null, shadowOf(screen.activity).lastIntentSenderRequest)
        screen.typeInLastField("Sam")
        // The half-turned arrow under the field submits the name.
        screen.tapLast { it.config.getOrNull(SemanticsProperties.TestTag) == "CHEVRON_BACK_BUTTON_TAG" }
        // The form fades out.
        screen.frames(60)
        assertFalse(screen.texts().toString(), screen.has("Enter a name for the order"))

        screen.tapLast { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("Google Pay mark") == true }
        val sheetRequest = shadowOf(screen.activity).lastIntentSenderRequest ?: error("Google Pay's sheet did not open")
        val sheet = shadowOf((sheetRequest.intentSender as RoboIntentSender).pendingIntent).savedIntent
        // The user confirms Google Pay's sheet: it returns its payment data to the app.
        screen.activity.activityResultRegistry.dispatchResult(sheetRequest.requestCode, Activity.RESULT_OK, Intent().putExtras(sheet))
        screen.waitFor("Mobile Order", 30000)
        val (code, body) = Accounts.request("GET", "/user/orders")
        assertEquals(200, code)
        val order = JSONObject(body).getJSONArray("orders").also { assertEquals(1, it.length()) }.getJSONObject(0)
        assertEquals("Sam", order.getJSONObject("selection").getString("customer_name"))
        // Paid by card: a Purs (bank) payment would have earned reward points.
        assertEquals(0, order.getInt("reward_points_earned"))
        val total = order.getInt("customer_total")
        screen.waitFor(String.format("\$%d.%02d", total / 100, total % 100))
    }
}
