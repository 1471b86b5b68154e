// Stand-in for Amplify's Auth category (Cognito sign-in is not rebuilt): a plain in-memory sign-in.
// Users are kept in memory by user name; nobody is signed in at start. The signed-in user's id
// token is an unsigned JWT, base64url(header).base64url(payload). with "sub" (the user id) and
// "phone_number" in its payload; the local back end reads the user from it.
package com.amplifyframework.auth

import com.amplifyframework.auth.cognito.AWSCognitoAuthSession
import com.amplifyframework.auth.cognito.AWSCognitoUserPoolTokens
import com.amplifyframework.auth.cognito.exceptions.service.UserNotFoundException
import com.amplifyframework.auth.cognito.options.AWSCognitoAuthSignInOptions
import com.amplifyframework.auth.exceptions.NotAuthorizedException
import com.amplifyframework.auth.exceptions.SignedOutException
import com.amplifyframework.auth.result.AuthSessionResult
import com.amplifyframework.auth.result.AuthSignInResult
import com.amplifyframework.core.Consumer
import org.json.JSONObject
import java.util.Base64
import java.util.UUID

class AuthCategory {
    /** One registered user: the user name is the phone number in E.164 form ("+15551234567"). */
    class User(val userId: String, val username: String, var password: String) {
        val attributes = linkedMapOf("sub" to userId, "phone_number" to username)
    }

    private val users = linkedMapOf<String, User>()
    private var signedIn: User? = null

    @Synchronized
    fun fetchAuthSession(onSuccess: Consumer<AuthSession>, onError: Consumer<AuthException>) {
        val user = signedIn
        val session = if (user == null) {
            AWSCognitoAuthSession(
                false,
                AuthSessionResult.failure(SignedOutException()),
                AuthSessionResult.failure(SignedOutException()),
            )
        } else {
            AWSCognitoAuthSession(
                true,
                AuthSessionResult.success(user.userId),
                AuthSessionResult.success(AWSCognitoUserPoolTokens(UUID.randomUUID().toString(), idToken(user), UUID.randomUUID().toString())),
            )
        }
        onSuccess.accept(session)
    }

    @Synchronized
    fun fetchUserAttributes(onSuccess: Consumer<List<AuthUserAttribute>>, onError: Consumer<AuthException>) {
        val user = signedIn
        if (user == null) {
            onError.accept(SignedOutException())
            return
        }
        onSuccess.accept(user.attributes.map { (key, value) -> AuthUserAttribute(AuthUserAttributeKey.custom(key), value) })
    }

    @Synchronized
    fun signIn(
        username: String?,
        password: String?,
        options: AWSCognitoAuthSignInOptions,
        onSuccess: Consumer<AuthSignInResult>,
        onError: Consumer<AuthException>,
    ) {
        val user = users[username]
        if (user == null) {
            onError.accept(UserNotFoundException(Exception("User does not exist.")))
            return
        }
        if (user.password != password) {
            onError.accept(NotAuthorizedException(Exception("Incorrect username or password.")))
            return
        }
        signedIn = user
        onSuccess.accept(AuthSignInResult(true))
    }

    @Synchronized
    fun signOut(onComplete: Consumer<AuthSignOutResult>) {
        signedIn = null
        onComplete.accept(AuthSignOutResult(true))
    }

    private fun idToken(user: User): String {
        val encoder = Base64.getUrlEncoder().withoutPadding()
        val header = JSONObject().put("alg", "none").put("typ", "JWT").toString()
        val payload = JSONObject().put("sub", user.userId).put("phone_number", user.username).toString()
        return encoder.encodeToString(header.toByteArray()) + "." + encoder.encodeToString(payload.toByteArray()) + "."
    }
}
