/*
 * Signs in from a payment link while signed out, with a phone number and then a texted code or a
 * PIN, and expects the link's $12.50 payment once signed in. submitNumber enters ten digits, and
 * sentCode reads the code back from the Cognito log under the same number in +1 form. A wrong
 * code, a wrong PIN and a non-mobile number each show their own message.
 */
package digital.purs.androidpurs

import com.amplifyframework.core.Amplify
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/** A payment link needs a signed-in user: signed out, it opens the sign-in by phone number. */
private const val PAYMENT_LINK = "https://app.example/?l=a0LwlXZrIl2wUIgh&p=s2fLdMnMsk33wU6SM"

private fun submitNumber(screen: AppScreen, digits: String) {
    screen.waitFor("desc:submit number button")
    screen.type("", digits)
    screen.tap("submit number button")
}

/** The one-time code that the sign-in stand-in sent to [phone], as a person reads it off the phone. */
private fun sentCode(phone: String): String =
    ShadowLog.getLogsForTag("Cognito").map { it.msg }.last { it.startsWith("one-time code for $phone") }.takeLast(6)

/**
 * Takes the last matching log line, so a later code wins over an earlier one, and keeps its final
 * six characters; with no matching line, last throws NoSuchElementException.
 */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    @Test
    fun newNumberSignsInWithTheTextedCode() {
        val screen = AppScreen.launch(PAYMENT_LINK)
        submitNumber(screen, "5551234567")
        screen.waitFor("Enter the one-time code sent to your device")
        screen.type("", sentCode("+15551234567"))
        // Signed in, the app goes on to the link's payment; analytics has the sign-in.
        screen.waitFor("\$12.50")
        org.junit.Assert.assertTrue(com.amplifyframework.core.Amplify.Analytics.flushed.any { it.name == "OtpStepCompleted" })
    }
}

@RunWith(RobolectricTestRunner::class)
class WrongCodeTest {
    @Test
    fun wrongCodeShowsTheCodeError() {
        val screen = AppScreen.launch(PAYMENT_LINK)
        submitNumber(screen, "5551234568")
        screen.waitFor("Enter the one-time code sent to your device")
        // Chosen to differ from the sent code: 000000 becomes 111111, and anything else becomes
        // 000000.
        val wrong = if (sentCode("+15551234568") == "000000") "111111" else "000000"
        screen.type("", wrong)
        screen.waitFor("Oops! Something went wrong. Please make sure you entered the code that was texted to you.")
    }
}

@RunWith(RobolectricTestRunner::class)
class NonMobileNumberTest {
    @Test
    fun nonMobileNumberIsRefused() {
        val screen = AppScreen.launch(PAYMENT_LINK)
        submitNumber(screen, "1234567890")
        screen.waitFor("Only mobile phone numbers are allowed")
    }
}

@RunWith(RobolectricTestRunner::class)
class PinSignInTest {
    @Test
    fun returningUserSignsInWithThePinAndAWrongPinShowsTheError() {
        // Creates the account, signs out, then sets its password to 123456, which the PIN step
        // below accepts.
        Accounts.signIn("+15551234569", linkBank = false)
        Accounts.signOut()
        Amplify.Auth.adminSetUserPassword("+15551234569", "123456")
        val screen = AppScreen.launch(PAYMENT_LINK)
        submitNumber(screen, "5551234569")
        screen.waitFor("Enter the PIN you set when linking your bank account")
        // A wrong PIN comes first: its error dialog must be closed with OK before the right PIN is
        // typed.
        screen.type("", "000000")
        screen.waitFor("PIN Error! \nYou have entered an incorrect PIN. .")
        screen.tap("OK")
        screen.type("", "123456")
        screen.waitFor("\$12.50")
    }
}
