package digital.purs.androidpurs

import com.amplifyframework.core.Amplify
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.ByteArrayOutputStream
import java.io.OutputStream
import java.io.PrintStream

/** What the local back end prints (the codes it "e-mails") is read as a person reads their mail. */
internal object Mail {
    private val seen = ByteArrayOutputStream()

    init {
        val console = System.out
        System.setOut(PrintStream(object : OutputStream() {
            override fun write(b: Int) {
                console.write(b)
                synchronized(seen) { seen.write(b) }
            }
        }, true))
    }

    fun lastCode(): String = synchronized(seen) { seen.toString() }.lines()
        .last { it.startsWith("[backend] pass code for") }.substringAfter(": ").take(6)
}

/**
 * A user with a verified recovery e-mail, signed out, opens a payment link, gives the number and asks
 * for a PIN reset code: the screen waits at the code step.
 */
internal fun openPinReset(phone: String): AppScreen {
    Mail
    Accounts.signIn(phone, linkBank = false)
    Accounts.request("POST", "/user/email", """{"recovery_email":"pat@example.com"}""")
    Accounts.request("POST", "/user/email", """{"pass_code":"${Mail.lastCode()}"}""")
    Accounts.signOut()
    Amplify.Auth.adminSetUserPassword(phone, "123456")
    val screen = AppScreen.launch("https://app.example/?l=a0LwlXZrIl2wUIgh&p=s2fLdMnMsk33wU6SM")
    screen.waitFor("desc:submit number button")
    screen.type("", phone.removePrefix("+1"))
    screen.tap("submit number button")
    screen.waitFor("Forgot PIN?")
    screen.tap("Forgot PIN?")
    screen.tap("SEND CODE")
    screen.waitFor("CONTINUE", 30000)
    return screen
}

@RunWith(RobolectricTestRunner::class)
class PinResetTest {
    @Test
    fun forgottenPinIsResetByTheMailedCode() {
        val screen = openPinReset("+15551230007")
        screen.type("One-time code", Mail.lastCode())
        screen.tap("CONTINUE")
        screen.waitFor("Create a new 6-digit PIN")
        screen.typeInLastField("246810")
        screen.waitFor("Confirm your new PIN")
        screen.typeInLastField("246810")
        screen.waitFor("FINISH")
        screen.tap("FINISH")
        screen.settle()
        // Signing in with the new PIN goes on to the link's payment.
        screen.type("", "246810")
        screen.waitFor("\$12.50")
    }
}
