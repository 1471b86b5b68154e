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
import com.amplifyframework.auth.AuthUserAttributeKey
import com.amplifyframework.auth.options.AuthSignUpOptions
import com.amplifyframework.core.Amplify
import com.google.android.gms.wallet.PaymentsClient
import org.json.JSONObject
import org.junit.Assert.assertEquals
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

/** Taps the Google Pay button: the last clickable Google Pay mark (the first is the payment picker's choice). */
private fun AppScreen.tapGooglePayButton() {
    fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
    fun roots(v: View): List<ViewRootForTest> =
        (if (v is ViewRootForTest) listOf(v) else emptyList()) +
            (if (v is ViewGroup) (0 until v.childCount).flatMap { roots(v.getChildAt(it)) } else emptyList())
    val button = roots(activity.window.decorView).flatMap { all(it.semanticsOwner.rootSemanticsNode) }.last {
        it.config.getOrNull(SemanticsActions.OnClick) != null &&
            it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("Google Pay mark") == true
    }
    button.config[SemanticsActions.OnClick].action?.invoke()
    frames()
}

/**
 * With Google Pay ready on the phone, the cart offers the Google Pay button; tapping it opens Google
 * Pay's sheet, and when the user confirms it the order is paid by card (Square's nonce) and its
 * receipt shows.
 */
@RunWith(RobolectricTestRunner::class)
class GooglePayReadyTest {
    @Test
    fun googlePayButtonPaysTheCart() {
        PaymentsClient.readyToPay = true
        GooglePay.nextNonce = "cnon:card-nonce-ok"
        // The user gave a name for orders (Cognito's nickname) when signing up.
        val phone = "+15551460001"
        val options = AuthSignUpOptions.builder().userAttribute(AuthUserAttributeKey.phoneNumber(), phone)
            .userAttribute(AuthUserAttributeKey.nickname(), "Pat").build()
        Amplify.Auth.signUp(phone, "Aa1!aaaa", options, {}, {})
        val screen = chooseGooglePayInCart(phone)
        val end = System.currentTimeMillis() + 20000
        while (screen.googlePayMarks() < 2 && System.currentTimeMillis() < end) {
            screen.frames()
            Thread.sleep(50)
        }
        assertEquals(2, screen.googlePayMarks())

        screen.tapGooglePayButton()
        val sheetRequest = shadowOf(screen.activity).lastIntentSenderRequest ?: error("Google Pay's sheet did not open")
        val sheet = shadowOf((sheetRequest.intentSender as RoboIntentSender).pendingIntent).savedIntent
        // The user confirms Google Pay's sheet: it returns its payment data to the app.
        screen.activity.activityResultRegistry.dispatchResult(sheetRequest.requestCode, Activity.RESULT_OK, Intent().putExtras(sheet))
        screen.waitFor("Mobile Order", 30000)
        val (code, body) = Accounts.request("GET", "/user/orders")
        assertEquals(200, code)
        val orders = JSONObject(body).getJSONArray("orders")
        assertEquals(1, orders.length())
        // Paid by card: a Purs (bank) payment would have earned reward points.
        assertEquals(0, orders.getJSONObject(0).getInt("reward_points_earned"))
        val total = orders.getJSONObject(0).getInt("customer_total")
        screen.waitFor(String.format("\$%d.%02d", total / 100, total % 100))
    }
}
