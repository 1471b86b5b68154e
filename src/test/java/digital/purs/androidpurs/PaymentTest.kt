package digital.purs.androidpurs

import android.Manifest
import android.app.NotificationManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The back end's transaction at [path] once it is paid (the payment goes on after the screen has left), or as it is after 20 s. */
fun paidSoon(path: String, screen: AppScreen): String {
    val end = System.currentTimeMillis() + 20000
    var body = Accounts.request("GET", path).second
    while (!body.contains("\"PAID\"") && System.currentTimeMillis() < end) {
        screen.settle(500)
        body = Accounts.request("GET", path).second
    }
    return body
}

@RunWith(RobolectricTestRunner::class)
class PaymentTest {
    @After
    fun signOut() = Accounts.signOut()

    @Test
    fun paysTheTransactionOfAPaymentLink() {
        Accounts.signIn("+15555550123", linkBank = true)
        val screen = AppScreen.launch("https://app.example/?l=a0LwlXZrIl2wUIgh&p=s2fLdMnMsk33wU6SM")
        screen.waitFor("\$12.50")
        // The customer's convenience fee is added to the sale.
        assertTrue(screen.texts().toString(), screen.has("Convenience fee") && screen.has("\$0.25"))
        screen.tap("20%\n(\$2.50)")
        screen.settle()
        assertTrue(screen.texts().toString(), screen.has("Pay \$15.25"))
        screen.tap("Pay \$15.25")
        screen.settle()
        screen.tap("Press & Hold to Pay")
        // Paying creates the orders notification channel, asks for the notification permission
        // and opens the transactions (PaymentActions mode 0).
        screen.waitFor("TRANSACTIONS")
        assertEquals("By paying you agree to our Terms of Service", ShadowToast.getTextOfLatestToast())
        val manager = screen.activity.getSystemService(NotificationManager::class.java)!!
        assertNotNull(manager.getNotificationChannel("digital.purs.androidpurs.channel.orders"))
        assertEquals(
            listOf(Manifest.permission.POST_NOTIFICATIONS),
            shadowOf(screen.activity).lastRequestedPermission?.requestedPermissions?.toList()
        )
        assertTrue(paidSoon("/user/transactions/s2fLdMnMsk33wU6SM/", screen).contains("\"PAID\""))
    }

}

/** A payment link whose callback address holds a bare "%" still opens its transaction. */
@RunWith(RobolectricTestRunner::class)
class PaymentCallbackLinkTest {
    @After
    fun signOut() = Accounts.signOut()

    @Test
    fun callbackWithABarePercentOpensThePayment() {
        Accounts.signIn("+15555550125", linkBank = true)
        val screen = AppScreen.launch("https://app.example/?l=a0LwlXZrIl2wUIgh&p=s2fLdMnMsk33wU6SM&o=https%3A%2F%2Fshop.example%2F%3Fsale%3D100%25")
        screen.waitFor("\$12.50")
    }
}

/** The payment screen's error branch (a class of its own: one app process per test). */
@RunWith(RobolectricTestRunner::class)
class PaymentErrorTest {
    @After
    fun signOut() = Accounts.signOut()

    @Test
    fun unknownTransactionShowsTheLoadError() {
        Accounts.signIn("+15555550124", linkBank = true)
        val screen = AppScreen.launch("https://app.example/?l=a0LwlXZrIl2wUIgh&p=no-such-transaction")
        screen.waitFor("We couldn't load this payment.")
        // Its retry asks again, and the payment still isn't there.
        screen.tap("ERROR_FETCHING_TRANSACTION_RETRY_BUTTON")
        screen.waitFor("There was an error getting your transaction details 😣")
    }
}

/**
 * A store with fixed tips (Harbor Bakery): the tip adds its amount, and the customer's service fee
 * (2% including the tip) follows it: $24.00 + $1.00 + $0.50.
 */
@RunWith(RobolectricTestRunner::class)
class FixedTipPaymentTest {
    @After
    fun signOut() = Accounts.signOut()

    @Test
    fun fixedTipAddsItsAmount() {
        Accounts.signIn("+15551470003", linkBank = true)
        val screen = AppScreen.launch("https://app.example/?l=bSu4XMnMk33wU6SM&p=t8KmW3qPz41hYc2D")
        screen.waitFor("\$24.00")
        screen.tap("\$1")
        screen.waitFor("Pay \$25.50")
    }
}
