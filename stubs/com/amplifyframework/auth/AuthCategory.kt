// Stand-in for Amplify's Auth category (Cognito sign-in is not rebuilt): a plain in-memory user pool.
// Users are kept in memory by user name (the phone number, "+15551234567"); nobody is signed in at
// start. It plays the pool's triggers as the app expects them:
// - PreSignUp takes only US phone numbers (user name = phone_number attribute) and confirms the user;
// - the custom auth flow without SRP sends a one-time code (written to the log, tag "Cognito", in
//   place of the SMS) and answers confirmSignIn with the code; a user whose password was set
//   (the PIN, see adminSetUserPassword) must use the flow with SRP, which checks the password and
//   signs in without a code.
// The signed-in user's id token is an unsigned JWT, base64url(header).base64url(payload). with "sub"
// (the user id) and "phone_number" in its payload; the local back end reads the user from it.
package com.amplifyframework.auth

import android.util.Log
import com.amplifyframework.auth.cognito.AWSCognitoAuthSession
import com.amplifyframework.auth.cognito.AWSCognitoUserPoolTokens
import com.amplifyframework.auth.cognito.exceptions.service.InvalidParameterException
import com.amplifyframework.auth.cognito.exceptions.service.InvalidPasswordException
import com.amplifyframework.auth.cognito.exceptions.service.UserLambdaValidationException
import com.amplifyframework.auth.cognito.exceptions.service.UserNotFoundException
import com.amplifyframework.auth.cognito.exceptions.service.UsernameExistsException
import com.amplifyframework.auth.cognito.options.AWSCognitoAuthSignInOptions
import com.amplifyframework.auth.cognito.options.AuthFlowType
import com.amplifyframework.auth.exceptions.InvalidStateException
import com.amplifyframework.auth.exceptions.NotAuthorizedException
import com.amplifyframework.auth.exceptions.SignedOutException
import com.amplifyframework.auth.options.AuthSignUpOptions
import com.amplifyframework.auth.result.AuthSessionResult
import com.amplifyframework.auth.result.AuthSignInResult
import com.amplifyframework.auth.result.AuthSignUpResult
import com.amplifyframework.auth.result.step.AuthNextSignInStep
import com.amplifyframework.auth.result.step.AuthSignInStep
import com.amplifyframework.auth.result.step.AuthSignUpStep
import com.amplifyframework.core.Consumer
import org.json.JSONObject
import java.security.SecureRandom
import java.util.Base64
import java.util.UUID

class AuthCategory {
    /** One registered user: the user name is the phone number in E.164 form ("+15551234567"). */
    class User(val userId: String, val username: String, var password: String) {
        val attributes = linkedMapOf("sub" to userId, "phone_number" to username)
        /** True once the password was set by the back end (the user's PIN); the sign-up password is random and unknown. */
        var passwordSet = false
        var failedPasswords = 0
    }

    /** A custom-auth sign-in waiting for its one-time code. */
    private class Challenge(val user: User, val code: String) {
        var attempts = 0
    }

    private val users = linkedMapOf<String, User>()
    private var signedIn: User? = null
    private var challenge: Challenge? = null
    private val random = SecureRandom()

    @Synchronized
    fun signUp(
        username: String,
        password: String,
        options: AuthSignUpOptions,
        onSuccess: Consumer<AuthSignUpResult>,
        onError: Consumer<AuthException>,
    ) {
        if (users.containsKey(username)) {
            onError.accept(UsernameExistsException(Exception("User already exists")))
            return
        }
        if (password.length < 8 || password.none { it.isUpperCase() } || password.none { it.isLowerCase() } ||
            password.none { it.isDigit() } || password.all { it.isLetterOrDigit() }
        ) {
            onError.accept(InvalidPasswordException(Exception("Password did not conform with policy")))
            return
        }
        val phone = options.userAttributes.firstOrNull { it.key == AuthUserAttributeKey.phoneNumber() }?.value
        // PreSignUp trigger: the user name must be the user's US phone number.
        if (phone != username || !Regex("\\+1[2-9]\\d{9}").matches(username)) {
            onError.accept(UserLambdaValidationException(Exception("PreSignUp failed with error Only mobile phone numbers allowed.")))
            return
        }
        val user = User(UUID.randomUUID().toString(), username, password)
        // The pool keeps the other attributes given at sign-up (a nickname, say).
        options.userAttributes.forEach { user.attributes.putIfAbsent(it.key.keyString, it.value) }
        users[username] = user
        Log.i(TAG, "signed up $username (${user.userId})")
        onSuccess.accept(AuthSignUpResult(true, AuthSignUpStep.DONE, user.userId))
    }

    @Synchronized
    fun confirmSignUp(
        username: String,
        confirmationCode: String,
        onSuccess: Consumer<AuthSignUpResult>,
        onError: Consumer<AuthException>,
    ) {
        val user = users[username]
        if (user == null) {
            onError.accept(UserNotFoundException(Exception("Username/client id combination not found.")))
            return
        }
        // PreSignUp confirms every user at sign-up, so there is never a sign-up left to confirm.
        onError.accept(NotAuthorizedException(Exception("User cannot be confirmed. Current status is CONFIRMED")))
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
        when (options.authFlowType) {
            AuthFlowType.CUSTOM_AUTH, AuthFlowType.CUSTOM_AUTH_WITHOUT_SRP -> {
                // A user with a password of their own is asked for the SRP step first.
                if (user.passwordSet) {
                    onError.accept(InvalidParameterException(Exception("Missing required parameter srpA")))
                    return
                }
                val code = (1..6).map { random.nextInt(10) }.joinToString("")
                challenge = Challenge(user, code)
                Log.i(TAG, "one-time code for ${user.username}: $code")
                onSuccess.accept(AuthSignInResult(false, AuthNextSignInStep(AuthSignInStep.CONFIRM_SIGN_IN_WITH_CUSTOM_CHALLENGE)))
            }
            else -> {
                if (user.failedPasswords >= MAX_PASSWORD_ATTEMPTS) {
                    onError.accept(NotAuthorizedException(Exception("Password attempts exceeded")))
                    return
                }
                if (!user.passwordSet || user.password != password) {
                    user.failedPasswords++
                    onError.accept(NotAuthorizedException(Exception("Incorrect username or password.")))
                    return
                }
                user.failedPasswords = 0
                challenge = null
                signedIn = user
                Log.i(TAG, "signed in ${user.username} with password")
                onSuccess.accept(AuthSignInResult(true))
            }
        }
    }

    /** Answers the pending custom challenge: the right code signs in; three wrong ones end the sign-in. */
    @Synchronized
    fun confirmSignIn(challengeResponse: String, onSuccess: Consumer<AuthSignInResult>, onError: Consumer<AuthException>) {
        val pending = challenge
        if (pending == null) {
            onError.accept(InvalidStateException("Sign in is not in a valid state, no challenge is pending."))
            return
        }
        if (challengeResponse == pending.code) {
            challenge = null
            signedIn = pending.user
            Log.i(TAG, "signed in ${pending.user.username} with one-time code")
            onSuccess.accept(AuthSignInResult(true))
            return
        }
        pending.attempts++
        if (pending.attempts >= MAX_CODE_ATTEMPTS) {
            challenge = null
            onError.accept(NotAuthorizedException(Exception("Incorrect username or password.")))
            return
        }
        onSuccess.accept(AuthSignInResult(false, AuthNextSignInStep(AuthSignInStep.CONFIRM_SIGN_IN_WITH_CUSTOM_CHALLENGE)))
    }

    @Synchronized
    fun getCurrentUser(onSuccess: Consumer<AuthUser>, onError: Consumer<AuthException>) {
        val user = signedIn
        if (user == null) {
            onError.accept(SignedOutException())
            return
        }
        onSuccess.accept(AuthUser(user.userId, user.username))
    }

    /**
     * Cognito's AdminSetUserPassword, which the back end calls when the user sets or resets the PIN:
     * the PIN becomes the user's password for the sign-in with SRP.
     */
    @Synchronized
    fun adminSetUserPassword(username: String, password: String) {
        val user = users[username] ?: return
        user.password = password
        user.passwordSet = true
        user.failedPasswords = 0
    }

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
    fun signOut(onComplete: Consumer<AuthSignOutResult>) {
        signedIn = null
        challenge = null
        onComplete.accept(AuthSignOutResult(true))
    }

    private fun idToken(user: User): String {
        val encoder = Base64.getUrlEncoder().withoutPadding()
        val header = JSONObject().put("alg", "none").put("typ", "JWT").toString()
        val payload = JSONObject().put("sub", user.userId).put("phone_number", user.username).toString()
        return encoder.encodeToString(header.toByteArray()) + "." + encoder.encodeToString(payload.toByteArray()) + "."
    }

    private companion object {
        const val TAG = "Cognito"
        const val MAX_CODE_ATTEMPTS = 3
        const val MAX_PASSWORD_ATTEMPTS = 5
    }
}
