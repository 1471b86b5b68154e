package app.signin2

import app.signin.AuthManager
import app.ui.ActionScope
import com.amplifyframework.auth.cognito.options.AWSCognitoAuthSignInOptions
import com.amplifyframework.auth.cognito.options.AuthFlowType

/**
 * Sign in coroutine
 */
internal class SignInCoroutine(
    private val viewModel: LoginViewModel,
    private val navController: ActionScope
) {


    /**
     * A null number is sent as an empty string. Failures go to AuthErrorHandler variant 0, and
     * reset clears showSpinner through LoginViewModelAction variant 2.
     */
    fun signIn() = AuthManager.signInWithPhone(
        phoneNumber = viewModel.loginState.value.number ?: "",
        passcode = viewModel.passcode.value,
        options = AWSCognitoAuthSignInOptions
            .builder()
            .authFlowType(AuthFlowType.CUSTOM_AUTH_WITH_SRP)
            .build(),
        navigator = navController,
        onError = AuthErrorHandler(viewModel, 0),
        onReset = LoginViewModelAction(viewModel, 2)
    )
}
