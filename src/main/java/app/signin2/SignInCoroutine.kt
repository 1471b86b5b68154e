/*
 * Signs in by phone with the stored number and passcode, using Cognito custom auth with SRP.
 * Failures go to AuthErrorHandler variant 0, and completion goes to LoginViewModelAction variant
 * 2, which clears showSpinner.
 */
package app.signin2

import app.signin.AuthManager
import androidx.navigation.NavHostController
import com.amplifyframework.auth.cognito.options.AWSCognitoAuthSignInOptions
import com.amplifyframework.auth.cognito.options.AuthFlowType

/**
 * Sign in coroutine
 */
internal class SignInCoroutine(
    private val viewModel: LoginViewModel,
    private val navController: NavHostController
) {


    /**
     * A null number is sent as an empty string. The call returns whatever
     * AuthManager.signInWithPhone returns and does not suspend.
     */
    fun signIn() = AuthManager.signInWithPhone(
        username = viewModel.loginState.value.number ?: "",
        otp = viewModel.passcode.value,
        options = AWSCognitoAuthSignInOptions
            .builder()
            .authFlowType(AuthFlowType.CUSTOM_AUTH_WITH_SRP)
            .build(),
        navHostController = navController,
        onError = AuthErrorHandler(viewModel, 0),
        onDone = LoginViewModelAction(viewModel, 2)
    )
}
