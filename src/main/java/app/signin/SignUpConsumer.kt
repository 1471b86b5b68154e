/*
 * Handles a sign-up outcome. Mode 0 takes the result and mode 1 takes the failure, and every
 * outcome except a rejected phone number goes on to AuthManager.signInWithPhone with
 * CUSTOM_AUTH_WITHOUT_SRP and no otp. Because the otp is null, signInWithPhone sends its
 * placeholder password, and an incorrect-password failure leads SignInConsumer to the
 * pin_code_login screen. onError and onDone pass through unchanged, so the sign-in that follows
 * reports to the same callbacks.
 */
package app.signin

import app.eula2.EventTracker

import com.amplifyframework.auth.AuthException
import com.amplifyframework.auth.cognito.exceptions.service.UsernameExistsException
import com.amplifyframework.auth.cognito.options.AWSCognitoAuthSignInOptions
import com.amplifyframework.auth.cognito.options.AuthFlowType
import com.amplifyframework.auth.result.AuthSignUpResult
import com.amplifyframework.core.Consumer

import java.util.Locale

/**
 * Handles a sign-up result (mode 0) or a sign-up failure (mode 1); both paths
 * continue with a phone sign-in unless the phone number was rejected.
 */
class SignUpConsumer<T : Any> private constructor(
    private val mode: Int,
    private val username: String,
    private val navHostController: androidx.navigation.NavHostController,
    private val onError: (AuthException) -> Unit,
    private val onDone: () -> Unit
) : Consumer<T> {

    /**
     * The two public constructors take their arguments in different orders, and that order alone
     * picks the mode: this one gives mode 0, for the result consumer.
     */
    constructor(
        username: String,
        navHostController: androidx.navigation.NavHostController,
        onError: (AuthException) -> Unit,
        onDone: () -> Unit
    ) : this(0, username, navHostController, onError, onDone)

    /**
     * This order gives mode 1, for the failure consumer.
     */
    constructor(
        username: String,
        onError: (AuthException) -> Unit,
        onDone: () -> Unit,
        navHostController: androidx.navigation.NavHostController
    ) : this(1, username, navHostController, onError, onDone)

    override fun accept(value: T) {
        when (mode) {
            0 -> {
                val result = value as AuthSignUpResult
                // StartSignUp is recorded for every result, before completion is checked.
                EventTracker.recordEventWithProperties("StartSignUp", mapOf("PhoneNumber" to username))
                // Both branches are identical, so whether sign-up is complete does not change the
                // next step.
                if (result.isSignUpComplete) {
                    val options = AWSCognitoAuthSignInOptions.builder()
                        .authFlowType(AuthFlowType.CUSTOM_AUTH_WITHOUT_SRP)
                        .build()
                    AuthManager.signInWithPhone(
                        username = username,
                        otp = null,
                        options = options,
                        navHostController = navHostController,
                        onError = onError,
                        onDone = onDone
                    )
                } else {
                    val options = AWSCognitoAuthSignInOptions.builder()
                        .authFlowType(AuthFlowType.CUSTOM_AUTH_WITHOUT_SRP)
                        .build()
                    AuthManager.signInWithPhone(
                        username = username,
                        otp = null,
                        options = options,
                        navHostController = navHostController,
                        onError = onError,
                        onDone = onDone
                    )
                }
            }
            else -> {
                val failure = value as AuthException
                // An existing account is recorded as a sign-in start and then signed in through
                // the branch below.
                if (failure is UsernameExistsException) {
                    EventTracker.recordEventWithProperties("StartSignIn", mapOf("PhoneNumber" to username))
                }
                // When the cause or its message is null, toString() yields "null", which never
                // matches, so that case goes on to sign-in. Locale.ROOT keeps the lowercasing
                // independent of the device locale.
                val message = failure.cause?.message.toString().lowercase(Locale.ROOT)
                val phoneOnly = "PreSignUp failed with error Only mobile phone numbers allowed".lowercase(Locale.ROOT)
                // Only this pre-sign-up rejection of a non-mobile number ends the flow, calling
                // onError and then onDone.
                if (message.contains(phoneOnly)) {
                    onError(failure)
                    onDone()
                } else {
                    val options = AWSCognitoAuthSignInOptions.builder()
                        .authFlowType(AuthFlowType.CUSTOM_AUTH_WITHOUT_SRP)
                        .build()
                    AuthManager.signInWithPhone(
                        username = username,
                        otp = null,
                        options = options,
                        navHostController = navHostController,
                        onError = onError,
                        onDone = onDone
                    )
                }
            }
        }
    }
}
