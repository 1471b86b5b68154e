/*
 * Routes auth callbacks by variant: 0 treats the input as a sign-in AuthException, 1 as a sign-up
 * AuthException, and any other value as typed phone text. Error texts are matched against the
 * exception cause's message and shown through the view model's errorMessenger. Phone text is
 * copied into loginState only when it passes validation.
 */
package app.signin2

import android.text.TextUtils
import com.amplifyframework.auth.AuthException

/**
 * Handles sign-in and sign-up failures and phone number input.
 */
internal class AuthErrorHandler(
    private val viewModel: LoginViewModel,
    private val variant: Int,
) : (Any?) -> Unit {
    override fun invoke(input: Any?) {
        when(variant) {
            0 -> {
                // Precondition: variants 0 and 1 need an AuthException and the others need a
                // String; the as-casts throw ClassCastException for any other input, null
                // included.
                handleLoginError(input as AuthException)
            }
            1 -> {
                handleSignUpError(input as AuthException)
            }
            else -> {
                handlePhoneInput(input as String)
            }
        }
    }

    // Error Handlers
    private fun handleLoginError(e: AuthException) {
        // Both the cause text and the pattern are lowercased, so the match ignores case. A null
        // cause or message makes the chain null, which is not true, so no branch runs and nothing
        // is shown.
        when {
            e.cause?.message?.lowercase()?.contains("Password attempts exceeded".lowercase()) == true -> {
                viewModel.errorMessenger.showError("Password attempt limit exceeded")
            }
            e.cause?.message?.lowercase()?.contains("Incorrect username or password".lowercase()) == true -> {
                if (viewModel.passcode.value != null) {
                    viewModel.errorMessenger.showError("Oops. Please make sure you entered the correct passcode.")
                    // Setting passcode to an empty string empties the PIN entry, so all digits
                    // must be typed again.
                    viewModel.passcode.value = ""
                }
            }
        }
    }

    private fun handleSignUpError(e: AuthException) {
        val error = e.cause?.message
        // Unlike the sign-in handler, an unmatched or missing message still shows the generic
        // error.
        when {
            error?.lowercase()?.contains("Password attempts exceeded".lowercase()) == true -> {
                viewModel.errorMessenger.showError("Password attempt limit exceeded")
            }
            error?.lowercase()?.contains("PreSignUp failed with error Only mobile phone numbers allowed".lowercase()) == true -> {
                viewModel.errorMessenger.showError("Only mobile phone numbers are allowed")
            }
            else -> viewModel.errorMessenger.showError("There was an error")
        }
    }

    private fun handlePhoneInput(value: String) {
        // Accepts at most 10 characters, all digits. For example, "555123" is stored, while
        // "555-123" or an 11th digit is ignored and the number stays as it was. An empty string
        // passes, which clears the number.
        if (value.length <= 10 && TextUtils.isDigitsOnly(value)) {
            viewModel.loginState.value =
                viewModel.loginState.value.copy(
                    number = value
                )
        }
    }
}
