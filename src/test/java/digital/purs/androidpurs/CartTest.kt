package digital.purs.androidpurs

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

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

/** A CUSTOM tip: the amount typed in the cart's tip field is the tip the total adds. */
@RunWith(RobolectricTestRunner::class)
class CustomTipTest {
    @Test
    fun typedCustomTipMakesTheTotal() {
        middayWhereThePhoneIs()
        Accounts.signIn("+15551190002", linkBank = true)
        val screen = openLatteCart()
        screen.tap("TIP")
        screen.tap("CUSTOM")
        screen.waitFor("Custom tip")
        screen.type("Custom tip", "2")
        screen.tap("apply custom tip")
        screen.waitFor("\$6.89")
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
