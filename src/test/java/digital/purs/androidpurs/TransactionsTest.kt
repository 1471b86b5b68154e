package digital.purs.androidpurs

import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A paid QR transaction is listed under Transactions, and its details show the totals. */
@RunWith(RobolectricTestRunner::class)
class TransactionsTest {
    @After
    fun signOut() = Accounts.signOut()

    @Test
    fun paidTransactionIsListedWithItsTotals() {
        Accounts.signIn("+15551300002", linkBank = true)
        // The user settles the Sample Cafe transaction ($12.50) with a $2.50 tip; the $0.25 fee is the customer's.
        val (code, body) = Accounts.request(
            "POST", "/user/transactions",
            """{"transaction_id":"s2fLdMnMsk33wU6SM","sale_amount":1250,"tip_amount":250,"promotion_ids":[],"discount_amount":0}"""
        )
        assertTrue(body, code == 200)
        val screen = AppScreen.launch().showWallet()
        screen.waitFor("Transactions", 20000)
        screen.tap("Transactions")
        screen.waitFor("Sample Cafe", 20000)
        assertTrue(screen.texts().toString(), screen.has("\$15.25"))
        screen.tap("Sample Cafe")
        screen.waitFor("TOTAL", 20000)
        val texts = screen.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("SALE AMOUNT", "\$12.50", "TIP", "\$2.50", "CONVENIENCE FEE", "\$0.25", "Paid")))
    }
}
