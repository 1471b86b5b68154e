package digital.purs.androidpurs

import android.content.DialogInterface
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.compose.lambdas.AccountSelectAction
import app.compose.lambdas.PlaidWebViewClient
import app.compose.lambdas.RequestState
import app.compose.lambdas.RequestStates
import com.amplifyframework.core.Amplify
import digital.purs.androidpurs.screens.plaidLinking.PlaidActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File
import java.nio.file.Files

/** As BankLinkTest: the bank link through PlaidActivity, up to the PIN set-up's confirmation page. */
private fun linkBankUpToPinSetup(phone: String): AppScreen {
    Accounts.signIn(phone, linkBank = false)
    val screen = AppScreen.launch().showWallet()
    screen.waitFor("READY TO JOIN?")
    screen.tap("READY TO JOIN?")
    screen.settle()
    val started = shadowOf(screen.activity).nextStartedActivityForResult
    val loaded = System.currentTimeMillis() + 15000
    while (RequestStates.notRequestedState.value != RequestState.SUCCESS_WITHOUT_DETAILS && System.currentTimeMillis() < loaded) screen.frames()
    // As BankLinkTest: the view model is made before onCreate starts the activity's requests.
    val controller = Robolectric.buildActivity(PlaidActivity::class.java, started.intent)
    controller.get().viewModel
    val plaid = controller.setup().get()
    val end = System.currentTimeMillis() + 30000
    while (plaid.viewModel.linkInitUrl.isEmpty() && System.currentTimeMillis() < end) screen.frames()
    val client = plaid.webView.webViewClient as PlaidWebViewClient
    client.handleUrl(plaid.webView, Uri.parse("plaidlink://event?event_name=SELECT_INSTITUTION&institution_name=Sample%20Bank"))
    screen.frames()
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    screen.frames()
    AccountSelectAction(plaid.viewModel, "Everyday Checking 6789", 0).invoke()
    plaid.onDataCollected("Jane Doe", "nameOnAccount", "")
    plaid.onDataCollected("011000015", "routingNumber", "")
    plaid.onDataCollected("123456789", "accountNumber", "")
    plaid.onDataCollected("1500", "accountBalance", "int")
    client.onPageFinished(plaid.webView, "https://bank.example/accounts")
    val finish = System.currentTimeMillis() + 30000
    while (!plaid.isFinishing && System.currentTimeMillis() < finish) screen.frames()
    assertEquals(44, shadowOf(plaid).resultCode)
    shadowOf(screen.activity).receiveResult(started.intent, shadowOf(plaid).resultCode, shadowOf(plaid).resultIntent)
    screen.waitFor("Create a 6-digit PIN to secure this account", 20000)
    screen.type("", "123456")
    screen.waitFor("Re-enter your PIN", 20000)
    return screen
}

/** Draws a stroke with a finger across the node tagged [tag], as a person signing would. */
private fun drawAcross(screen: AppScreen, tag: String) {
    fun roots(v: View): List<View> = (if (v is ViewRootForTest) listOf(v) else emptyList()) +
        (if (v is ViewGroup) (0 until v.childCount).flatMap { roots(v.getChildAt(it)) } else emptyList())
    fun find(n: SemanticsNode): SemanticsNode? =
        if (n.config.getOrNull(SemanticsProperties.TestTag) == tag) n else n.children.firstNotNullOfOrNull { find(it) }
    val (view, node) = roots(screen.activity.window.decorView).firstNotNullOf { v ->
        find((v as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode)?.let { v to it }
    }
    val box = node.boundsInRoot
    val y = box.center.y
    val down = SystemClock.uptimeMillis()
    fun send(action: Int, x: Float, t: Long) {
        val e = MotionEvent.obtain(down, t, action, x, y, 0)
        view.dispatchTouchEvent(e)
        e.recycle()
    }
    send(MotionEvent.ACTION_DOWN, box.left + box.width * 0.2f, down)
    for (i in 1..20) send(MotionEvent.ACTION_MOVE, box.left + box.width * (0.2f + 0.03f * i), down + 16L * i)
    send(MotionEvent.ACTION_UP, box.left + box.width * 0.8f, down + 16L * 21)
    screen.frames()
}

/**
 * A matching PIN, the ticked terms and a signature finish the link: the back end lists the account
 * and the signed agreement is uploaded to the Storage stand-in's folder.
 */
@RunWith(RobolectricTestRunner::class)
class SignatureTest {
    @Test
    fun signedAgreementIsUploadedAndFinishesTheLink() {
        val bucket = Files.createTempDirectory("purs-storage").toFile()
        Amplify.Storage.directory = bucket
        val screen = linkBankUpToPinSetup("+15551320001")
        screen.typeInLastField("123456")
        screen.waitFor("By checking this box, you agree to our")
        screen.tap("TOS_PIN_CHECKBOX")
        screen.waitFor("Confirm")
        screen.tap("Confirm")
        screen.waitFor("YOUR SIGNATURE ABOVE", 20000)
        drawAcross(screen, "SIGNATURE_DRAWING_CANVAS_TAG")
        screen.tap("SIGNATURE_FINISH_BUTTON_TAG")
        screen.waitFor("Account successfully linked", 30000)
        assertTrue(Accounts.request("GET", "/user").second, Accounts.request("GET", "/user").second.contains("6789"))
        val signed = bucket.walkTopDown().filter { it.isFile && it.name.startsWith("signed_user_agreement_") }.toList()
        assertEquals(bucket.walkTopDown().toList().toString(), 1, signed.size)
        assertTrue(signed[0].readText(), signed[0].readText().contains("By checking this box, you agree to our Terms of Service"))
    }
}
