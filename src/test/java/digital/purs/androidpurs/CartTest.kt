package digital.purs.androidpurs

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The cart of a store's order, with the store open (midday where the phone is). */
@RunWith(RobolectricTestRunner::class)
class CartTest {
    @Test
    fun percentageTipAndTaxMakeTheTotal() {
        middayWhereThePhoneIs()
        Accounts.signIn("+15551230008", linkBank = true)
        // Sample Cafe charges tax: the draft order adds it to the $4.50 ($4.89).
        val screen = openLatteCart()
        screen.tap("TIP")
        screen.tap("15%\n(\$0.67)")
        screen.waitFor("\$5.56")
    }
}

/** A CUSTOM tip: +$1 and -$1 move the tip that the total adds, a dollar a step; clear sets it to $0. */
@RunWith(RobolectricTestRunner::class)
class CustomTipTest {
    @Test
    fun customTipMovesByADollar() {
        middayWhereThePhoneIs()
        Accounts.signIn("+15551190002", linkBank = true)
        val screen = openLatteCart()
        screen.tap("TIP")
        screen.tap("CUSTOM")
        screen.tap("+\$1")
        screen.tap("+\$1")
        screen.waitFor("\$6.89")
        screen.tap("-\$1")
        screen.waitFor("\$5.89")
        screen.tap("clear custom tip")
        screen.waitFor("\$4.89")
    }
}

/** Deleting the cart's only item leaves the empty cart screen, with the hint to add items. */
@RunWith(RobolectricTestRunner::class)
class EmptyCartTest {
    @Test
    fun deletingTheLastItemShowsTheEmptyCart() {
        middayWhereThePhoneIs()
        Accounts.signIn("+15552200001", linkBank = true)
        val screen = openLatteCart()
        screen.tap("delete item from cart")
        screen.waitFor("Your cart is empty!")
        screen.waitFor("Click on Add Items to start filling your cart.")
        screen.waitFor("Add Items")
    }
}

/** REWARDS in the cart opens the promotions panel; the promotion applied there discounts the order paid with Purs. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class CartPromotionTest {
    @Test
    fun promotionAppliedInTheCartDiscountsTheOrder() {
        middayWhereThePhoneIs()
        Accounts.signIn("+15551230011", linkBank = true)
        val screen = openLatte()
        screen.tap("LARGE [myBox]")
        screen.tap("Whole milk")
        screen.tap("Add to cart (1) \$5.50")
        screen.tap("View order (1) \$5.50")
        // Choosing the payment method clears the promotions, so Purs comes first.
        screen.choosePurs()
        // REWARDS' toggle opens the panel; 15% off needs $5.00 and Purs.
        screen.tap("close")
        screen.tap("15% off with Purs")
        screen.tap("Close Page")
        screen.waitFor("-\$0.82")
        screen.orderWithPurs(named = false)
        screen.pressAndHold("PAY_WITH_PURS_CLICK_AND_HOLD_BUTTON")
        screen.waitFor("Promotion", 30000)
        val order = JSONObject(Accounts.request("GET", "/user/orders").second).getJSONArray("orders").getJSONObject(0)
        assertEquals(82, order.getInt("purs_promotion_amount"))
    }
}

/** Without a linked bank the payment picker offers the bank link, which starts from the cart (CartActionLambda kind 2). */
@RunWith(RobolectricTestRunner::class)
class LinkBankFromCartTest {
    @Test
    fun linkBankAndPayStartsTheBankLink() {
        middayWhereThePhoneIs()
        Accounts.signIn("+15551230012", linkBank = false)
        val screen = openLatteCart()
        screen.tap("PAYMENT_METHOD_PICKER_BUTTON")
        screen.waitFor("Link Bank & Pay w/ Purs", 20000)
        screen.tap("Link Bank & Pay w/ Purs")
        screen.settle()
        val plaid = screen.startedActivity() ?: error("the bank link started no activity")
        assertEquals("PlaidActivity", plaid.activity.javaClass.simpleName)
        assertEquals(true, com.amplifyframework.core.Amplify.Analytics.flushed.any { it.name == "StartBankLinkProcess" && it.properties["fromScreen"] == "cart" })
    }
}
