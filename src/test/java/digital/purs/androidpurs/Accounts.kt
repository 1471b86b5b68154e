/*
 * Test helper that signs a phone number up and in through Amplify Auth, optionally links a bank
 * through the local back end, and sends authenticated HTTP requests to it. signIn signs out first,
 * then starts the back end before any request.
 */
package digital.purs.androidpurs

import app.signin.AuthManager
import app.signin.PursApiClient
import com.amplifyframework.auth.AuthUserAttributeKey
import com.amplifyframework.auth.cognito.options.AWSCognitoAuthSignInOptions
import com.amplifyframework.auth.cognito.options.AuthFlowType
import com.amplifyframework.auth.options.AuthSignUpOptions
import com.amplifyframework.core.Amplify
import kotlinx.coroutines.runBlocking
import java.net.HttpURLConnection
import java.net.URL

/** Test accounts: a user signed in with the sign-in stand-in, with or without a linked bank. */
object Accounts {
    private const val PASSWORD = "Aa1!aaaa"

    fun signIn(phone: String, linkBank: Boolean) {
        signOut()
        // Reading the lazy backend starts the local back end once per run and sets the
        // purs.backend property.
        AppScreen.backend
        val options = AuthSignUpOptions.builder().userAttribute(AuthUserAttributeKey.phoneNumber(), phone).build()
        Amplify.Auth.signUp(phone, PASSWORD, options, {}, {})
        Amplify.Auth.adminSetUserPassword(phone, PASSWORD)
        val signIn = AWSCognitoAuthSignInOptions.builder().authFlowType(AuthFlowType.USER_SRP_AUTH).build()
        // Sign-in errors are rethrown to fail the test, while sign-up's error callback does
        // nothing.
        Amplify.Auth.signIn(phone, PASSWORD, signIn, {}, { throw it })
        if (linkBank) {
            val body = """{"name_on_account":"Pat Doe","account_number":"000123456789","routing_number":"011000015","account_nickname":"Checking"}"""
            request("POST", "/user/accounts", body)
        }
    }

    fun signOut() {
        Amplify.Auth.signOut {}
        AuthManager.currentUser = null
    }

    /** A call to the local back end as the signed-in user; returns the status and the body. */
    fun request(method: String, path: String, body: String? = null): Pair<Int, String> {
        val token = runBlocking { PursApiClient.fetchAuthToken().getOrNull() }
        val c = URL(AppScreen.backend.url + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        c.setRequestProperty("Authorization", "Bearer $token")
        if (body != null) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.use { it.write(body.toByteArray()) }
        }
        val code = c.responseCode
        // Below 400 the body comes from the input stream, otherwise from the error stream. A
        // missing stream gives an empty string, so a 404 with no body returns 404 paired with "".
        val text = (if (code < 400) c.inputStream else c.errorStream)?.bufferedReader()?.readText().orEmpty()
        return code to text
    }
}
