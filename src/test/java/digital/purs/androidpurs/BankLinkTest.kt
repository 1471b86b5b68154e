package digital.purs.androidpurs

import android.net.Uri
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.compose.lambdas.AccountSelectAction
import app.compose.lambdas.PlaidWebViewClient
import app.compose.lambdas.RequestState
import app.compose.lambdas.RequestStates
import digital.purs.androidpurs.screens.plaidLinking.PlaidActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * From the Wallet, "READY TO JOIN?" starts the bank link in PlaidActivity. Robolectric's WebView
 * loads no page, so the page's part is played through the activity's JavaScript interface.
 */
internal fun linkBankUpToPinSetup(phone: String): AppScreen {
    Accounts.signIn(phone, linkBank = false)
    val screen = AppScreen.launch().showWallet()
    screen.waitFor("READY TO JOIN?")
    screen.tap("READY TO JOIN?")
    screen.settle()
    val started = shadowOf(screen.activity).nextStartedActivityForResult
    // PlaidActivity goes on once the user's details (signed in, no bank yet) have loaded.
    val loaded = System.currentTimeMillis() + 15000
    while (RequestStates.notRequestedState.value != RequestState.SUCCESS_WITHOUT_DETAILS && System.currentTimeMillis() < loaded) screen.frames()
    // The view model is made before onCreate starts the activity's requests: ViewModelLazy isn't
    // thread-safe, and the test reads it from this thread while their callbacks write it from IO.
    val controller = Robolectric.buildActivity(PlaidActivity::class.java, started.intent)
    controller.get().viewModel
    val plaid = controller.setup().get()
    val end = System.currentTimeMillis() + 30000
    while (plaid.viewModel.linkInitUrl.isEmpty() && System.currentTimeMillis() < end) screen.frames()
    // The user picks their bank in Plaid, confirms leaving Plaid, and the bank's page is read.
    val client = plaid.webView.webViewClient as PlaidWebViewClient
    client.handleUrl(plaid.webView, Uri.parse("plaidlink://event?event_name=SELECT_INSTITUTION&institution_name=Sample%20Bank"))
    screen.frames(20)
    // The leaving-Plaid notice shows the stub's texts over the web view; its button opens the bank's page.
    val notice = linkingNodes(plaid)
    val texts = notice.flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
    assertTrue(texts.toString(), texts.containsAll(listOf("You are leaving Plaid", "Purs never sees your password.", "Continue")))
    notice.first { n -> n.config.getOrNull(SemanticsActions.OnClick) != null && n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "Continue" } == true }
        .config[SemanticsActions.OnClick].action?.invoke()
    screen.frames()
    assertEquals("https://bank.example/login", shadowOf(plaid.webView).lastLoadedUrl)
    AccountSelectAction(plaid.viewModel, "Everyday Checking 6789", 0).invoke()
    plaid.onDataCollected("Jane Doe", "nameOnAccount", "")
    plaid.onDataCollected("011000015", "routingNumber", "")
    plaid.onDataCollected("123456789", "accountNumber", "")
    plaid.onDataCollected("1500", "accountBalance", "int")
    client.onPageFinished(plaid.webView, "https://bank.example/accounts")
    val finish = System.currentTimeMillis() + 30000
    while (!plaid.isFinishing && System.currentTimeMillis() < finish) screen.frames()
    assertEquals(org.robolectric.shadows.ShadowLog.getLogs().takeLast(40).joinToString("\n") { "${it.tag}: ${it.msg}" },
        44, shadowOf(plaid).resultCode)
    shadowOf(screen.activity).receiveResult(started.intent, shadowOf(plaid).resultCode, shadowOf(plaid).resultIntent)
    screen.waitFor("Create a 6-digit PIN to secure this account", 20000)
    screen.type("", "123456")
    screen.waitFor("Re-enter your PIN", 20000)
    return screen
}

/** The semantics nodes of PlaidActivity's linking state, drawn over its web view. */
private fun linkingNodes(plaid: PlaidActivity): List<SemanticsNode> {
    val root = (plaid.findViewById<ViewGroup>(R.id.linkingState)!!.getChildAt(0) as ViewRootForTest).semanticsOwner.rootSemanticsNode
    fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
    return all(root)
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
