package digital.purs.androidpurs

import android.net.Uri
import androidx.activity.compose.setContent
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import app.pin.ui.PinViewModel
import app.signin2.LaunchDismissAction
import app.util2.RecoveryScreens
import app.util2.StoreScreenContent
import com.amplifyframework.auth.AuthUserAttributeKey
import com.amplifyframework.auth.cognito.options.AWSCognitoAuthSignInOptions
import com.amplifyframework.auth.cognito.options.AuthFlowType
import com.amplifyframework.auth.options.AuthSignUpOptions
import com.amplifyframework.core.Amplify
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.ByteArrayOutputStream
import java.io.PrintStream

@RunWith(RobolectricTestRunner::class)
class H12ScratchTest {
    private val log = ByteArrayOutputStream()

    private fun teeOut() {
        val orig = System.out
        System.setOut(PrintStream(object : java.io.OutputStream() {
            override fun write(b: Int) { orig.write(b); synchronized(log) { log.write(b) } }
        }, true))
    }

    private fun lastCode(): String {
        val m = Regex("pass code for [^:]+: (\\d{6})").findAll(synchronized(log) { log.toString() }).last()
        return m.groupValues[1]
    }

    private fun signIn(phone: String, pin: String): Boolean {
        var ok = false
        Amplify.Auth.signIn(phone, pin, AWSCognitoAuthSignInOptions.builder().authFlowType(AuthFlowType.USER_SRP_AUTH).build(), { ok = it.isSignedIn }, { ok = false })
        return ok
    }

    private fun start(): AppScreen {
        AppScreen.backend
        val data = java.io.File("stubs/backend/data.json").readText().replace("\"android\": [\"155\", \"156\"]", "\"android\": [\"155\"]")
        val file = java.io.File.createTempFile("backend", ".json").apply { writeText(data) }
        stubs.backend.LocalBackend.start(file).also { System.setProperty("purs.backend", it.url) }
        org.robolectric.shadows.ShadowChoreographer.setPaused(true)
        org.robolectric.shadows.ShadowChoreographer.setFrameDelay(java.time.Duration.ofMillis(16))
        val intent = android.content.Intent(android.content.Intent.ACTION_MAIN).setClassName("digital.purs.androidpurs", MainActivity::class.java.name)
        val controller = org.robolectric.Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        val c = AppScreen::class.java.getDeclaredConstructor(org.robolectric.android.controller.ActivityController::class.java)
        c.isAccessible = true
        val screen = c.newInstance(controller)
        try { screen.settle(1000) } catch (e: Exception) { println("launch: $e") }
        return screen
    }

    @Test
    fun tosScreen() {
        val screen = start()
        screen.activity.setContent { StoreScreenContent("tos_screen", Uri.EMPTY) }
        screen.settle()
        screen.waitFor("Payments made with Purs are debited from the bank account you link. You authorise each debit when you confirm a payment with your PIN.")
        println("TOS TEXTS: " + screen.texts())
        assertTrue(!screen.hasProgressIndicator())
    }

    @OptIn(ExperimentalMaterialApi::class)
    @Test
    fun emailThenPinReset() {
        teeOut()
        val screen = start()
        val phone = "+12025550123"
        Amplify.Auth.signUp(phone, "Abcdefg1!", AuthSignUpOptions.builder().userAttribute(AuthUserAttributeKey.phoneNumber(), phone).build(), {}, { throw it })
        Amplify.Auth.adminSetUserPassword(phone, "111111")
        assertTrue(signIn(phone, "111111"))

        screen.activity.setContent { StoreScreenContent("recovery_email", Uri.EMPTY) }
        screen.settle()
        println("EMAIL TEXTS 1: " + screen.texts())
        screen.type("Email address", "me@example.com")
        screen.settle()
        println("EMAIL TEXTS 2: " + screen.texts())
        screen.tap("Next")
        screen.waitFor("One-time code")
        println("EMAIL TEXTS 3: " + screen.texts())
        screen.type("One-time code", "000000")
        screen.settle()
        screen.tap("Next")
        screen.waitFor("{\"message\":\"Invalid pass code\"}", 5000)
        println("EMAIL TEXTS wrong: " + screen.texts())
        screen.tap("OK")
        screen.settle()
        screen.type("One-time code", lastCode())
        screen.settle()
        screen.tap("Next")
        screen.settle()
        println("EMAIL TEXTS 4: " + screen.texts())

        // The PIN reset sheet, as PinScreens would open it for the signed-in user's number.
        Amplify.Auth.signOut {}
        screen.activity.setContent {
            val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Expanded, skipHalfExpanded = true)
            val scope = rememberCoroutineScope()
            val vm = remember { PinViewModel("2025550123") }
            ModalBottomSheetLayout(sheetContent = { RecoveryScreens.RecoveryContent(vm, LaunchDismissAction(scope, sheetState, null)) }, sheetState = sheetState) {
                Text("behind")
            }
        }
        screen.settle()
        println("PIN TEXTS 1: " + screen.texts())
        screen.tap("Don’t have a\nrecovery email?")
        screen.settle()
        println("PIN TEXTS support: " + screen.texts())
        screen.tap("OK")
        screen.settle()
        screen.tap("SEND CODE")
        screen.waitFor("One-time code")
        println("PIN TEXTS 2: " + screen.texts())
        screen.type("One-time code", lastCode())
        screen.settle()
        screen.tap("CONTINUE")
        screen.settle()
        println("PIN TEXTS 3: " + screen.texts())
        screen.type("", "654321")
        screen.settle()
        println("PIN TEXTS 4: " + screen.texts())
        screen.type("", "654321")
        screen.settle()
        println("PIN TEXTS 5: " + screen.texts())
        screen.tap("FINISH")
        screen.settle()
        println("PIN TEXTS 6: " + screen.texts())
        assertTrue(signIn(phone, "654321"))
    }
}
