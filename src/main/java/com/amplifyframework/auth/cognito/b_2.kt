package com.amplifyframework.auth.cognito

import android.util.Log
import app.eula2.EventTracker
import com.amplifyframework.auth.result.AuthSignUpResult
import com.amplifyframework.core.Consumer

/**
 * App callbacks that R8 grouped under this library package; [kind] selects the body.
 */
class b_2<T>(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val kind: Int
) : Consumer<T> {

    @Suppress("UNCHECKED_CAST")
    override fun accept(value: T) {
        when (kind) {
            // SignInConsumer: confirmSignUp answered; first is onSignedIn, second onComplete, third
            // the user name. A completed sign-up counts as the finished OTP step.
            1 -> {
                val onSignedIn = first as () -> Unit
                val onComplete = second as () -> Unit
                val username = third as String
                val result = value as AuthSignUpResult
                Log.i("AuthManager", "confirmSignUp: $result")
                if (result.isSignUpComplete) {
                    onSignedIn()
                    EventTracker.recordEventWithProperties("OtpStepCompleted", mapOf("PhoneNumber" to username))
                }
                onComplete()
            }
            else -> throw IllegalStateException("b_2 kind $kind is not written yet")
        }
    }
}
