package digital.purs.androidpurs

import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The PIN set-up's "Terms of Service" link opens the terms screen ("tos_screen"), which shows the
 * terms from the back end's eula.json.
 */
@RunWith(RobolectricTestRunner::class)
class TermsTest {
    @Test
    fun termsScreenShowsTheTermsFromEulaJson() {
        val screen = linkBankUpToPinSetup("+15551320002")
        screen.typeInLastField("123456")
        screen.waitFor("Terms of Service")
        screen.tap("Terms of Service")
        val terms = JSONObject(Accounts.request("GET", "/eula.json").second).getString("tos_body")
        screen.waitFor(terms, 20000)
    }
}
