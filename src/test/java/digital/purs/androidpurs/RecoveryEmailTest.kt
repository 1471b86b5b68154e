/*
 * Drives the recovery e-mail sheet that Done opens after a bank is linked, and a PIN reset,
 * through the app's screen, then checks the back end's GET /user. Each test uses its own phone
 * number. The e-mail tests read the sent code with Mail.lastCode() and either enter it or derive a
 * different one, so a wrong code is wrong whatever was sent.
 */
package digital.purs.androidpurs

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RecoveryEmailTest {
    @Test
    fun afterThePinIsSetTheUserSetsAndVerifiesTheRecoveryEmail() {
        // Naming the object on its own forces its initialization before the link flow runs, ahead
        // of the later lastCode() read.
        Mail
        val screen = linkBankToTheEnd("+15551260001")
        // With no recovery e-mail on file, Done opens its sheet.
        screen.tap("Done")
        screen.waitFor("Not Now")
        screen.type("Email address", "sam@example.com")
        screen.tap("Next")
        screen.waitFor("Enter the code we sent to sam@example.com.", 30000)
        screen.type("One-time code", Mail.lastCode())
        screen.tap("Next")
        // Verified, the sheet closes and the back end holds the address.
        val end = System.currentTimeMillis() + 30000
        // Polls until neither the sheet's Not Now nor its code field remains, advancing frames and
        // sleeping 50 ms each pass; after 30 s the check fails and reports the texts on screen.
        while (screen.has("Not Now") || screen.has("One-time code")) {
            check(System.currentTimeMillis() < end) { "the sheet stayed: ${screen.texts()}" }
            screen.frames()
            Thread.sleep(50)
        }
        val user = Accounts.request("GET", "/user").second
        // Matches the exact JSON pair, so a missing or different recovery_email fails.
        assertTrue(user, user.contains("\"recovery_email\":\"sam@example.com\""))
    }
}

/** "Not Now" closes the recovery e-mail sheet: the tab bar shows again. */
@RunWith(RobolectricTestRunner::class)
class RecoveryEmailNotNowTest {
    @Test
    fun notNowClosesTheSheet() {
        val screen = linkBankToTheEnd("+15551260004")
        screen.tap("Done")
        screen.waitFor("Not Now")
        screen.tap("Not Now")
        val end = System.currentTimeMillis() + 30000
        // The same 30 s polling as the verified case, but without the sleep between passes.
        while (screen.has("Not Now")) {
            check(System.currentTimeMillis() < end) { "the sheet stayed: ${screen.texts()}" }
            screen.frames()
        }
        screen.waitFor("Wallet")
    }
}

@RunWith(RobolectricTestRunner::class)
class WrongResetCodeTest {
    @Test
    fun wrongPinResetCodeShowsTheBackEndsMessage() {
        val screen = openPinReset("+15551260002")
        // Picks a code that cannot match: a sent 000000 gives 111111, and any other code gives
        // 000000.
        val wrong = if (Mail.lastCode() == "000000") "111111" else "000000"
        screen.type("One-time code", wrong)
        screen.tap("CONTINUE")
        // The wrong code is not refused at CONTINUE; it is only refused after both PIN entries
        // match and FINISH is tapped.
        screen.waitFor("Create a new 6-digit PIN")
        screen.typeInLastField("246810")
        screen.waitFor("Confirm your new PIN")
        screen.typeInLastField("246810")
        screen.waitFor("FINISH")
        screen.tap("FINISH")
        // The app shows the body of the refused request and goes back to the code step.
        screen.waitFor("Invalid pass code", 30000)
        screen.tap("OK")
        screen.waitFor("CONTINUE")
    }
}

@RunWith(RobolectricTestRunner::class)
class WrongEmailCodeTest {
    @Test
    fun wrongEmailCodeShowsTheBackEndsMessage() {
        Mail
        val screen = linkBankToTheEnd("+15551260003")
        screen.tap("Done")
        screen.waitFor("Not Now")
        screen.type("Email address", "kim@example.com")
        screen.tap("Next")
        screen.waitFor("Enter the code we sent to kim@example.com.", 30000)
        val wrong = if (Mail.lastCode() == "000000") "111111" else "000000"
        screen.type("One-time code", wrong)
        screen.tap("Next")
        // The sheet shows the body of the refused request and stays at the code step.
        screen.waitFor("Invalid pass code", 30000)
        screen.tap("OK")
        screen.waitFor("Enter the code we sent to kim@example.com.")
        val user = Accounts.request("GET", "/user").second
        // The refused code must leave the address unsaved on the back end.
        assertTrue(user, !user.contains("kim@example.com"))
    }
}
