/*
 * Bridges Amplify's callback-style session fetch to a coroutine. The success consumer (mode 0)
 * resumes with the id token, and any other mode resumes with null, so the caller gets null rather
 * than an exception.
 */
package app.signin

import app.util2.CrashLogger

import com.amplifyframework.auth.cognito.AWSCognitoUserPoolTokens
import com.amplifyframework.auth.AuthException
import com.amplifyframework.auth.AuthSession
import com.amplifyframework.auth.cognito.AWSCognitoAuthSession
import com.amplifyframework.core.Consumer

import kotlin.coroutines.Continuation

/**
 * Resumes [continuation] with the id token of an Amplify [AuthSession] (mode 0),
 * or with null after an [AuthException] (any other mode).
 */
class TokenConsumer(
    private val continuation: Continuation<String?>,
    private val mode: Int
) : Consumer<Any> {

    override fun accept(result: Any) {
        if (mode == 0) {
            val session = result as AuthSession
            val awsSession = session as AWSCognitoAuthSession
            // When the user-pool tokens are not available, tokens is null and the continuation
            // resumes with null.
            val tokens = awsSession.userPoolTokensResult.value as AWSCognitoUserPoolTokens?
            val idToken = tokens?.idToken
            continuation.resumeWith(Result.success(idToken))
        } else {
            val exception = result as AuthException
            val message = exception.toString() + "get token failure"
            // The error is reported with its text only and no throwable; the caller is still
            // resumed.
            CrashLogger.reporter?.report(null, message)
            continuation.resumeWith(Result.success(null))
        }
    }
}
