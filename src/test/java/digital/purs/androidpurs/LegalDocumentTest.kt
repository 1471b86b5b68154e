/*
 * Drives the app from the wallet to its settings and checks that each legal row opens a screen
 * showing, as one TextView, the exact body that the back end serves. Both expected texts come from
 * a single request made before launch, and a view search that is polled until a deadline decides
 * when each text is on screen.
 */
package digital.purs.androidpurs

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The profile's legal rows open the licence agreement and the privacy policy, with their texts from eula.json. */
@RunWith(RobolectricTestRunner::class)
class LegalDocumentTest {
    /**
     * Searches the view tree depth first. A match needs one TextView whose whole text equals the
     * body, so a body split over several views is not found.
     */
    private fun shown(v: View, text: String): Boolean = (v is TextView && v.text.toString() == text) ||
        (v is ViewGroup && (0 until v.childCount).any { shown(v.getChildAt(it), text) })

    /**
     * Polls for at most 20 s, settling 500 between checks. The final assert repeats the check so
     * that a time-out fails with the expected text as its message.
     */
    private fun waitForDocument(screen: AppScreen, text: String) {
        val end = System.currentTimeMillis() + 20000
        while (!shown(screen.activity.window.decorView, text) && System.currentTimeMillis() < end) screen.settle(500)
        assertTrue(text, shown(screen.activity.window.decorView, text))
    }

    @Test
    fun eulaAndPrivacyPolicyShowTheirTexts() {
        val eula = JSONObject(Accounts.request("GET", "/eula.json").second)
        val screen = AppScreen.launch().showWallet()
        screen.waitFor("desc:Go to the settings page")
        screen.tap("Go to the settings page")
        screen.waitFor("End User License Agreement").tap("End User License Agreement")
        waitForDocument(screen, eula.getString("eula_body"))
        // Back returns to the profile, where the Privacy Policy row is waited for before the tap.
        screen.back()
        screen.waitFor("Privacy Policy").tap("Privacy Policy")
        waitForDocument(screen, eula.getString("privacy_body"))
    }
}
