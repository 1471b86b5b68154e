package digital.purs.androidpurs

import com.amplifyframework.core.Amplify
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.nio.file.Files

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
        linkBankToTheEnd("+15551320001")
        // The terms box and the signature's FINISH are recorded (PinInputHandler kind 3, ConfirmPinAction).
        assertTrue(listOf("tosBoxChecked", "confirmPinButtonPressed").all { e -> Amplify.Analytics.flushed.any { it.name == e } })
        assertTrue(Accounts.request("GET", "/user").second, Accounts.request("GET", "/user").second.contains("6789"))
        val signed = bucket.walkTopDown().filter { it.isFile && it.name.startsWith("signed_user_agreement_") }.toList()
        assertEquals(bucket.walkTopDown().toList().toString(), 1, signed.size)
        assertTrue(signed[0].readText(), signed[0].readText().contains("By checking this box, you agree to our Terms of Service"))
    }
}
