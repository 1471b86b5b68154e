/*
 * Applies a nullable string to the PinViewModel in one of several ways, chosen by kind. Kinds 0
 * and 1 treat the string as a failure message and fall back to a fixed text when it is null. Kind
 * 2 stores the one-time code, and kinds 3 and higher filter PIN and confirmation input.
 * SubmitPasswordCoroutine uses kind 0 as its error handler.
 */
package app.pin.ui

import android.text.TextUtils

/**
 * Handles request errors and text input of the PIN reset flow; [kind] selects the handler.
 */
class PinInputHandler(
    private val viewModel: PinViewModel,
    private val kind: Int
) : (String?) -> Unit {
    override fun invoke(text: String?) {
        when (kind) {
            0 -> {
                // Besides showing the error, kind 0 returns to ENTER_OTP and resets the entry
                // stage and both PIN fields, so the user starts again from the code step.
                viewModel.errorMessage.value = text ?: "Oops! Something went wrong. Please try again."
                viewModel.screenState.value = PhoneSignUpState.ENTER_OTP
                viewModel.pinEntryState.value = PinEntryState.FIRST_ENTRY
                viewModel.pinConfirmation.value = ""
                viewModel.pin.value = ""
            }

            1 -> {
                viewModel.errorMessage.value = text ?: "Oops! Something went wrong. Please try again."
                viewModel.screenState.value = PhoneSignUpState.REQUESTING_OTP
            }

            // Kinds 2 and higher need non-null text, or the !! throws.
            2 -> viewModel.otp.value = text!!

            3 -> {
                val input = text!!
                val pin = viewModel.pin
                // Input is kept only when it is all digits and at most six characters, so "12a" or
                // "1234567" leaves the previous pin in place. isDigitsOnly accepts an empty
                // string, so an empty string clears the pin. The next check reads the stored pin,
                // not the input.
                if (TextUtils.isDigitsOnly(input) && input.length <= 6) {
                    pin.value = input
                }
                // A complete six-digit PIN moves on to the confirmation entry
                if (TextUtils.isDigitsOnly(pin.value) && pin.value.length == 6) {
                    viewModel.pinEntryState.value = PinEntryState.CONFIRMATION_ENTRY
                }
            }

            else -> {
                val input = text!!
                if (TextUtils.isDigitsOnly(input) && input.length <= 6) {
                    viewModel.pinConfirmation.value = input
                }
            }
        }
    }
}
