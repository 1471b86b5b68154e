package digital.purs.androidpurs

import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A promotion from the stub data lowers what a QR payment takes, and the back end accepts the discount. */
@RunWith(RobolectricTestRunner::class)
class PromotionPaymentTest {
    @After
    fun signOut() = Accounts.signOut()

    @Test
    fun promotionLowersThePayment() {
        Accounts.signIn("+15551300001", linkBank = true)
        val screen = AppScreen.launch("https://app.example/?l=a0LwlXZrIl2wUIgh&p=s2fLdMnMsk33wU6SM")
        screen.waitFor("\$12.50")
        screen.waitFor("15% Off", 20000)
        screen.tap("Apply")
        screen.settle()
        // 15% of the sale and the customer's fee ($12.50 + $0.25): $1.91 off.
        assertTrue(screen.texts().toString(), screen.has("-\$1.91"))
        // Remove takes it off; Apply again puts it back.
        screen.tap("Remove")
        screen.settle()
        assertFalse(screen.texts().toString(), screen.has("-\$1.91"))
        screen.tap("Apply")
        screen.settle()
        val pay = screen.texts().first { it.startsWith("Pay \$") }
        screen.tap(pay)
        screen.settle()
        screen.tap("Press & Hold to Pay")
        screen.waitFor("TRANSACTIONS", 20000)
        val body = paidSoon("/user/transactions/s2fLdMnMsk33wU6SM/", screen)
        assertTrue(body, body.contains("\"PAID\"") && body.contains("\"purs_promotion_amount\":191"))
    }
}

/** A customer fee with details has an info icon: its dialog shows the details, OK closes it. */
@RunWith(RobolectricTestRunner::class)
class FeeDetailsTest {
    @After
    fun signOut() = Accounts.signOut()

    @Test
    fun feeInfoOpensItsDetails() {
        Accounts.signIn("+15551300002", linkBank = true)
        val screen = AppScreen.launch("https://app.example/?l=a0LwlXZrIl2wUIgh&p=s2fLdMnMsk33wU6SM")
        screen.waitFor("Convenience fee", 20000)
        assertFalse(screen.has("Charged on Purs payments"))
        screen.tap("Convenience fee details")
        screen.waitFor("Charged on Purs payments")
        screen.tap("OK")
        screen.settle()
        assertFalse(screen.has("Charged on Purs payments"))
    }
}
