package digital.purs.androidpurs

import android.webkit.WebView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The bank link to its end, "Account successfully linked": the PIN again, the terms, the signature. */
internal fun linkBankToTheEnd(phone: String): AppScreen {
    val screen = linkBankUpToPinSetup(phone)
    screen.typeInLastField("123456")
    screen.waitFor("By checking this box, you agree to our")
    screen.tap("TOS_PIN_CHECKBOX")
    screen.waitFor("Confirm")
    screen.tap("Confirm")
    screen.waitFor("YOUR SIGNATURE ABOVE", 20000)
    screen.drawAcross("SIGNATURE_DRAWING_CANVAS_TAG")
    screen.tap("SIGNATURE_FINISH_BUTTON_TAG")
    screen.waitFor("Account successfully linked", 30000)
    return screen
}

/**
 * From the Wallet, "READY TO JOIN?" starts the bank link in PlaidActivity. Robolectric's WebView
 * loads no page, so the page's part (Plaid's page, the bank's site and its script) is played
 * through the activity's web view client and JavaScript interface.
 */
internal fun linkBankUpToPinSetup(phone: String): AppScreen {
    Accounts.signIn(phone, linkBank = false)
    val wallet = AppScreen.launch().showWallet()
    wallet.waitFor("READY TO JOIN?")
    wallet.tap("READY TO JOIN?")
    wallet.settle()
    val plaid = wallet.startedActivity() ?: error("READY TO JOIN? started no activity")
    // The user picks their bank in Plaid; the leaving-Plaid notice shows the stub's texts over the web view.
    plaid.pageGoesTo("plaidlink://event?event_name=SELECT_INSTITUTION&institution_name=Sample%20Bank")
    plaid.waitFor("You are leaving Plaid")
    plaid.waitFor("Purs never sees your password.")
    // Continue is enabled once the sheet has opened.
    plaid.settle()
    plaid.tap("Continue")
    assertEquals("https://bank.example/login", shadowOf(plaid.activity.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    // The bank's pages load; its script reads the accounts, the user picks one, the script reads its details.
    plaid.pageGoesTo("https://bank.example/login")
    plaid.pageGoesTo("https://bank.example/accounts")
    plaid.pageCalls("android.onDataCollected", listOf("Everyday Checking 6789,Savings 4321", "maskList", "stringArray"))
    plaid.waitFor("Everyday Checking 6789")
    plaid.tap("Everyday Checking 6789")
    plaid.pageCalls("android.onDataCollected", listOf("Jane Doe", "nameOnAccount", ""))
    plaid.pageCalls("android.onDataCollected", listOf("011000015", "routingNumber", ""))
    plaid.pageCalls("android.onDataCollected", listOf("123456789", "accountNumber", ""))
    plaid.pageCalls("android.onDataCollected", listOf("1500", "accountBalance", "int"))
    val finish = System.currentTimeMillis() + 30000
    while (!plaid.activity.isFinishing && System.currentTimeMillis() < finish) plaid.frames()
    assertEquals(org.robolectric.shadows.ShadowLog.getLogs().takeLast(40).joinToString("\n") { "${it.tag}: ${it.msg}" },
        44, shadowOf(plaid.activity).resultCode)
    val screen = plaid.finished() ?: error("PlaidActivity did not hand its result back")
    screen.waitFor("Create a 6-digit PIN to secure this account", 20000)
    screen.type("", "123456")
    screen.waitFor("Re-enter your PIN", 20000)
    return screen
}

/** Back from the first PIN step leaves the PIN set-up for the screen the link started from (NavHostSetupLambda). */
@RunWith(RobolectricTestRunner::class)
class PinFlowBackTest {
    @Test
    fun backLeavesThePinSetup() {
        val screen = linkBankUpToPinSetup("+15551230013")
        screen.back()
        screen.waitFor("Create a 6-digit PIN to secure this account")
        screen.back()
        // The tab bar again, on its first tab.
        screen.waitFor("Morning Coffee", 20000)
    }
}

@RunWith(RobolectricTestRunner::class)
class PinMismatchTest {
    @Test
    fun mismatchingConfirmationIsRefused() {
        val screen = linkBankUpToPinSetup("+15551230005")
        screen.typeInLastField("654321")
        screen.waitFor("This PIN is different than what you entered")
    }
}
