package digital.purs.androidpurs

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Signed out, the store menu's "Past orders" asks the user to sign in instead of listing orders. */
@RunWith(RobolectricTestRunner::class)
class PastOrdersSignedOutTest {
    @Test
    fun signedOutPastOrdersAsksToSignIn() {
        Accounts.signOut()
        val screen = AppScreen.launch("https://app.example/?l=a0LwlXZrIl2wUIgh")
        screen.waitFor("FEATURED ITEMS", 30000)
        screen.tap("additional options. tab, past orders and, sign out")
        screen.waitFor("Past orders")
        screen.tap("Past orders")
        screen.waitFor("Please sign in to see your past orders. \uD83D\uDE43", 30000)
    }
}
