package digital.purs.androidpurs

import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.tooling.CompositionData
import androidx.compose.runtime.tooling.CompositionGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.navigation.NavHostController
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * No screen of the app offers the recovery-email sheet (no first-commit file opens it), so the test
 * takes the running app's own NavHostController (remembered in its root composition) to the
 * registered route "recovery_email", as the missing caller would.
 */
private fun openRoute(screen: AppScreen, route: String) {
    fun composeView(v: View): View? = if (v is ViewRootForTest) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { composeView(g.getChildAt(it)) } }
    val view = composeView(screen.activity.window.decorView) ?: error("no compose view")
    val wrapped = view.getTag(androidx.compose.ui.R.id.wrapped_composition_tag)
    val original = wrapped.javaClass.getDeclaredField("original").apply { isAccessible = true }.get(wrapped)
    val table = original.javaClass.getDeclaredField("slotTable").apply { isAccessible = true }.get(original) as CompositionData
    fun find(groups: Iterable<CompositionGroup>): NavHostController? = groups.firstNotNullOfOrNull { g ->
        g.data.firstOrNull { it is NavHostController } as NavHostController? ?: find(g.compositionGroups)
    }
    find(table.compositionGroups)!!.navigate(route)
    screen.frames()
}

@RunWith(RobolectricTestRunner::class)
class RecoveryEmailTest {
    @Test
    fun signedInUserSetsAndVerifiesTheRecoveryEmail() {
        Mail
        Accounts.signIn("+15551260001", linkBank = false)
        val screen = AppScreen.launch()
        screen.waitFor("Wallet")
        openRoute(screen, "recovery_email")
        screen.waitFor("Not Now")
        screen.type("Email address", "sam@example.com")
        screen.tap("Next")
        screen.waitFor("Enter the code we sent to sam@example.com.", 30000)
        screen.type("One-time code", Mail.lastCode())
        screen.tap("Next")
        // Verified, the sheet closes and the back end holds the address.
        val end = System.currentTimeMillis() + 30000
        while (screen.has("Not Now") || screen.has("One-time code")) {
            check(System.currentTimeMillis() < end) { "the sheet stayed: ${screen.texts()}" }
            screen.frames()
            Thread.sleep(50)
        }
        val user = Accounts.request("GET", "/user").second
        assertTrue(user, user.contains("\"recovery_email\":\"sam@example.com\""))
    }
}

@RunWith(RobolectricTestRunner::class)
class WrongResetCodeTest {
    @Test
    fun wrongPinResetCodeShowsTheBackEndsMessage() {
        val screen = openPinReset("+15551260002")
        val wrong = if (Mail.lastCode() == "000000") "111111" else "000000"
        screen.type("One-time code", wrong)
        screen.tap("CONTINUE")
        screen.waitFor("Create a new 6-digit PIN")
        screen.typeInLastField("246810")
        screen.waitFor("Confirm your new PIN")
        screen.typeInLastField("246810")
        screen.waitFor("FINISH")
        screen.tap("FINISH")
        // The app shows the body of the refused request and goes back to the code step.
        screen.waitFor("""{"message":"Invalid pass code"}""", 30000)
        screen.tap("OK")
        screen.waitFor("CONTINUE")
    }
}

@RunWith(RobolectricTestRunner::class)
class WrongEmailCodeTest {
    @Test
    fun wrongEmailCodeShowsTheBackEndsMessage() {
        Mail
        Accounts.signIn("+15551260003", linkBank = false)
        val screen = AppScreen.launch()
        screen.waitFor("Wallet")
        openRoute(screen, "recovery_email")
        screen.waitFor("Not Now")
        screen.type("Email address", "kim@example.com")
        screen.tap("Next")
        screen.waitFor("Enter the code we sent to kim@example.com.", 30000)
        val wrong = if (Mail.lastCode() == "000000") "111111" else "000000"
        screen.type("One-time code", wrong)
        screen.tap("Next")
        // The sheet shows the body of the refused request and stays at the code step.
        screen.waitFor("""{"message":"Invalid pass code"}""", 30000)
        screen.tap("OK")
        screen.waitFor("Enter the code we sent to kim@example.com.")
        val user = Accounts.request("GET", "/user").second
        assertTrue(user, !user.contains("kim@example.com"))
    }
}
