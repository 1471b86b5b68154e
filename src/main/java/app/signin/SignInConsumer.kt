/*
 * A single Amplify consumer class whose mode, fixed by which public constructor is used, picks
 * among three behaviours. The constructors place their arguments into generic slots (firstText,
 * secondText, target, action, doneAction), and accept casts them back according to the mode. Modes
 * 0 and 1 go on to Amplify confirmSignUp. Mode 2 is the failure consumer that
 * AuthManager.signInWithPhone creates, and it can start another signInWithPhone call with the SRP
 * flow.
 */
package app.signin

import app.eula2.EventTracker

import com.amplifyframework.auth.AuthException
import com.amplifyframework.auth.cognito.exceptions.service.InvalidParameterException
import com.amplifyframework.auth.cognito.options.AWSCognitoAuthSignInOptions
import com.amplifyframework.auth.cognito.options.AuthFlowType
import com.amplifyframework.auth.exceptions.NotAuthorizedException
import com.amplifyframework.auth.result.AuthSignInResult
import com.amplifyframework.core.Amplify
import com.amplifyframework.core.Consumer

import java.util.Locale

/**
 * Sign-in consumer with three modes: 0 handles a sign-in result, 1 confirms the
 * sign-up after a failure, 2 sorts a sign-in failure into navigation, a retry
 * with SRP or an error report.
 */
class SignInConsumer<T : Any> private constructor(
    private val mode: Int,
    private val firstText: String?,
    private val secondText: String,
    private val target: Any,
    private val action: Function<*>,
    private val doneAction: () -> Unit
) : Consumer<T> {

    /**
     * Mode 0: firstText is the username, secondText the code, target onSignedIn, action
     * onComplete, and doneAction onConfirmFailed.
     */
    constructor(
        onSignedIn: () -> Unit,
        onComplete: () -> Unit,
        username: String,
        code: String,
        onConfirmFailed: () -> Unit
    ) : this(0, username, code, onSignedIn, onComplete, onConfirmFailed)

    /**
     * Mode 1 swaps the text slots relative to mode 0: firstText is the code and secondText the
     * username. action is onConfirmFailed and doneAction is onComplete.
     */
    constructor(
        code: String,
        username: String,
        onSignedIn: () -> Unit,
        onConfirmFailed: () -> Unit,
        onComplete: () -> Unit
    ) : this(1, code, username, onSignedIn, onConfirmFailed, onComplete)

    /**
     * Mode 2: firstText is the otp, which may be null, secondText the username, target the
     * NavHostController, and action the error callback.
     */
    constructor(
        otp: String?,
        navHostController: androidx.navigation.NavHostController,
        onError: (AuthException) -> Unit,
        username: String,
        onDone: () -> Unit
    ) : this(2, otp, username, navHostController, onError, onDone)

    /**
     * The casts are unchecked, so an instance must be registered with the Amplify callback whose
     * value type matches its mode; any other value throws ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun accept(value: T) {
        when (mode) {
            0 -> {
                val result = value as AuthSignInResult
                val onSignedIn = target as () -> Unit
                val onComplete = action as () -> Unit
                val username = firstText!!
                // On a completed sign-in, both callbacks run and then the OTP step is recorded
                // with the phone number.
                if (result.isSignedIn) {
                    onSignedIn()
                    onComplete()
                    EventTracker.recordEventWithProperties("OtpStepCompleted", mapOf("PhoneNumber" to username))
                } else {
                    // An incomplete sign-in confirms the sign-up using the username and code. The
                    // failure consumer receives onConfirmFailed (doneAction) and onComplete.
                    Amplify.Auth.confirmSignUp(
                        username,
                        secondText,
                        com.amplifyframework.auth.cognito.b_2(onSignedIn, onComplete, username, 1),
                        com.amplifyframework.auth.a_2(5, doneAction, onComplete)
                    )
                }
            }
            1 -> {
                val failure = value as AuthException
                val onSignedIn = target as () -> Unit
                val onConfirmFailed = action as () -> Unit
                // Confirms with secondText as the username and firstText as the code. Confirmation
                // success calls onSignedIn with a no-op in place of onComplete.
                Amplify.Auth.confirmSignUp(
                    secondText,
                    firstText!!,
                    com.amplifyframework.auth.cognito.b_2(onSignedIn, ActionCallback.IGNORE_CONFIRM_SIGN_UP, secondText, 1),
                    com.amplifyframework.auth.a_2(5, onConfirmFailed, ActionCallback.IGNORE_CONFIRM_SIGN_UP)
                )
                // onComplete runs right after the confirmation is started, without waiting for its
                // result.
                doneAction()
            }
            else -> {
                val failure = value as AuthException
                val navHostController = target as androidx.navigation.NavHostController
                val onError = action as (AuthException) -> Unit
                val onDone = doneAction
                val otp = firstText
                if (failure is NotAuthorizedException) {
                    val message = failure.cause?.message
                    // Both sides are lowercased with Locale.ROOT, so the match works the same
                    // under any device locale, such as Turkish, where "I" lowercases differently.
                    if (message != null &&
                        message.lowercase(Locale.ROOT).contains("Incorrect username or password".lowercase(Locale.ROOT))
                    ) {
                        // Without a password the challenge continues on the pin code screen.
                        if (otp == null) {
                            // The early return keeps onDone from running a second time at the end
                            // of the block.
                            AuthManager.navigateTo(navHostController, "pin_code_login", false)
                            onDone()
                            return
                        }
                        // An otp was supplied, so an incorrect-credentials failure is reported to
                        // the caller.
                        onError(failure)
                        onDone()
                        return
                    }
                    // Any other NotAuthorizedException message, "Password attempts exceeded" among them,
                    // is reported too; onDone still runs below.
                    onError(failure)
                } else if (failure is InvalidParameterException) {
                    val message = failure.cause?.message
                    if (message != null &&
                        message.lowercase(Locale.ROOT).contains("Missing required parameter srpA".lowercase(Locale.ROOT))
                    ) {
                        // The retry keeps the same otp, username and callbacks, changing only the
                        // flow to CUSTOM_AUTH_WITH_SRP. onDone below runs as soon as the retry is
                        // started, not when it finishes.
                        val options = AWSCognitoAuthSignInOptions.builder()
                            .authFlowType(AuthFlowType.CUSTOM_AUTH_WITH_SRP)
                            .build()
                        AuthManager.signInWithPhone(
                            username = secondText,
                            otp = otp,
                            options = options,
                            navHostController = navHostController,
                            onError = onError,
                            onDone = onDone
                        )
                    } else {
                        onError(failure)
                    }
                } else {
                    onError(failure)
                }
                // Reached by every mode-2 path that did not return early, including the SRP retry.
                onDone()
            }
        }
    }
}
