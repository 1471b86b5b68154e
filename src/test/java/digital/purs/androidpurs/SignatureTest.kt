package digital.purs.androidpurs

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.amplifyframework.core.Amplify
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.nio.file.Files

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
