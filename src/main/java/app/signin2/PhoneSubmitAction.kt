/*
 * Handles the two phone sign-in actions. Kind 0 shows the spinner and starts
 * SignInCoroutine.signIn on the IO dispatcher. Any other kind validates the entered number and
 * registers it with Amplify Auth. Both kinds replace loginState through copy, so its other fields
 * keep their values. Sign-up uses a password from randomPassword and passes its results to
 * SignUpConsumer callbacks that share one error handler and one view model action.
 */
package app.signin2

import android.text.TextUtils
import app.signin.SignUpConsumer
import com.amplifyframework.auth.AuthUserAttributeKey
import com.amplifyframework.auth.options.AuthSignUpOptions
import com.amplifyframework.core.Amplify
import android.util.Base64
import java.security.SecureRandom
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.launch

class PhoneSubmitAction(
    private val viewModel: LoginViewModel,
    private val navController: androidx.navigation.NavHostController,
    private val kind: Int
) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        when (this.kind) {
            0 -> {
                this.viewModel.loginState.value = this.viewModel.loginState.value.copy(showSpinner = true)
                // The coroutine runs in a newly created scope on Dispatchers.IO, not in any scope
                // held by the view model.
                kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.IO).launch(
                    kotlinx.coroutines.Dispatchers.IO,
                    block = { SignInCoroutine(
                        viewModel,
                        navController
                    ).signIn() }
                )
                return Unit
            }
            else -> {
                val phone = this.viewModel.loginState.value.number
                if (!phone.isNullOrBlank()) {
                    val len = this.viewModel.loginState.value.number?.length ?: 0
                    val digits = this.viewModel.loginState.value.number
                    // Only a 10-digit number is submitted
                    if (len == 10 && digits != null && TextUtils.isDigitsOnly(digits)) {
                        this.viewModel.loginState.value = this.viewModel.loginState.value.copy(showSpinner = true)
                        val number = this.viewModel.loginState.value.number ?: ""
                        val errorHandler = AuthErrorHandler(viewModel, 1)
                        val viewModelAction = LoginViewModelAction(viewModel, 3)
                        // Prefixes +1, so 0123456789 becomes +10123456789; this string serves as
                        // both the username and the phoneNumber attribute.
                        val phoneNumber = "+1" + number
                        val options = AuthSignUpOptions.builder()
                            .userAttribute(AuthUserAttributeKey.phoneNumber(), phoneNumber)
                            .build()
                        // In Amplify's signUp signature the first consumer receives the success
                        // result and the second receives the error. Both consumers take the same
                        // values, in different argument orders.
                        Amplify.Auth.signUp(
                            phoneNumber,
                            randomPassword(),
                            options,
                            SignUpConsumer(number, this.navController, errorHandler, viewModelAction),
                            SignUpConsumer(number, errorHandler, viewModelAction, this.navController)
                        )
                    }
                }
                return Unit
            }
        }
    }

    /**
     * Draws 24 bytes from SecureRandom and Base64-encodes them without wrapping or padding, which
     * gives 32 characters. It then appends a fixed four-character suffix, so the password is
     * always 36 characters long.
     */
    private fun randomPassword(): String {
        val bytes = ByteArray(24)
        SecureRandom().nextBytes(bytes)
        return Base64.encodeToString(bytes, Base64.NO_WRAP or Base64.NO_PADDING) + "Aa1!"
    }
}
