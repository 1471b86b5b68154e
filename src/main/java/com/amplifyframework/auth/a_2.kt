package com.amplifyframework.auth

import android.content.Context
import android.util.Log
import androidx.navigation.NavHostController
import app.signin.AuthManager
import app.signin2.AppViewModel
import app.signin2.LoginViewModelAction
import app.signin2.NavigateToStartLambda
import com.amplifyframework.auth.result.AuthSignInResult
import com.amplifyframework.auth.result.step.AuthSignInStep
import com.amplifyframework.core.Amplify
import com.amplifyframework.core.Consumer

/**
 * App auth callbacks that R8 grouped under this library package; [kind] selects the body.
 */
class a_2<T>(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?
) : Consumer<T> {

    /**
     * Kind 0, AuthManager.checkAndUpdateUserAttributes: the fetched attributes update the stored
     * phone number; [error] runs when the user has none.
     */
    constructor(context: Context, error: () -> Unit) : this(0, context, error)

    @Suppress("UNCHECKED_CAST")
    override fun accept(value: T) {
        when (kind) {
            0 -> {
                val error = second as () -> Unit
                val attributes = value as List<AuthUserAttribute>
                val phoneNumber = attributes.firstOrNull { it.key.keyString == "phone_number" }?.value
                if (phoneNumber == null) {
                    error()
                } else {
                    AuthManager.phoneNumber = phoneNumber
                }
            }
            // SignInConsumer: confirmSignUp failed; first is the failure action, second the
            // completion action, run in that order.
            5 -> {
                val onFailed = first as () -> Unit
                val onComplete = second as () -> Unit
                Log.w("AuthManager", "confirmSignUp failed: $value")
                onFailed()
                onComplete()
            }
            // AuthManager.signInWithPhone: the sign-in answered; first is onDone, second the nav
            // controller. A custom challenge (the texted one-time code) goes on to the OTP screen; a
            // finished sign-in stores the signed-in user and opens the start screen. onDone runs after either.
            6 -> {
                val onDone = first as () -> Unit
                val navHostController = second as NavHostController
                val result = value as AuthSignInResult
                Log.i("AuthManager", "signIn: $result")
                if (result.isSignedIn) {
                    // Signed in at once (the PIN): the current user is stored and the post-sign-in
                    // path opens the start screen.
                    Amplify.Auth.getCurrentUser({ user -> AuthManager.currentUser = user }, { error -> Log.w("AuthManager", "getCurrentUser failed: $error") })
                    // The entry point that the link set on the login view model picks the start route.
                    val appViewModel = AppViewModel()
                    (onDone as? LoginViewModelAction)?.let { appViewModel.entryPoint = it.DummyObject.entryPoint }
                    NavigateToStartLambda(navHostController, navHostController.context, appViewModel).invoke()
                } else if (result.nextStep.signInStep == AuthSignInStep.CONFIRM_SIGN_IN_WITH_CUSTOM_CHALLENGE) {
                    AuthManager.navigateTo(navHostController, "otp_code_login", false)
                }
                onDone()
            }
            // AuthManager.signOutUser: the sign-out finished; first is the follow-up action, second
            // the Context whose session is then cleared.
            7 -> {
                val onSignedOut = first as () -> Unit
                val context = second as Context
                Log.i("AuthManager", "signed out: $value")
                AuthManager.clearSession(context, onSignedOut)
            }
            else -> throw IllegalStateException("a_2 kind $kind is not written yet")
        }
    }
}
