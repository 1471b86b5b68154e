package digital.purs.androidpurs

import com.google.android.gms.wallet.PaymentsClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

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

/** With Google Pay ready on the phone, the cart offers the Google Pay button. */
@RunWith(RobolectricTestRunner::class)
class GooglePayReadyTest {
    @Test
    fun cartOffersTheGooglePayButton() {
        PaymentsClient.readyToPay = true
        val screen = chooseGooglePayInCart("+15551350002")
        val end = System.currentTimeMillis() + 20000
        while (screen.googlePayMarks() < 2 && System.currentTimeMillis() < end) {
            screen.frames()
            Thread.sleep(50)
        }
        assertEquals(2, screen.googlePayMarks())
    }
}
