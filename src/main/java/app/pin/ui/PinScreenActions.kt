/*
 * Runs one of several no-argument actions, chosen by kind, that drive the PinViewModel's
 * screenState through the reset flow. Kind 0 shows the support instructions as an error message.
 * Kind 1 validates the phone number and starts the one-time-code request. Kind 2 moves to SET_PIN,
 * and kinds 3 and 4 both dismiss the error. Kind 5 steps back one stage, and any other kind goes
 * to ENTER_OTP.
 */
package app.pin.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Actions of the PIN reset screens; [kind] selects the action.
 */
class PinScreenActions(
    private val viewModel: PinViewModel,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> viewModel.errorMessage.value =
                "In order to reset your PIN, you must send an email to support@company.example containing the phone number associated to your account.\n\nWe will call you between 9am-5pm Pacific Time of the next business day to verify your identity and reset your PIN."

            1 -> {
                val phoneNumber = viewModel.phoneNumber
                // The number must be exactly ten characters and its digits are not checked. A null
                // number or any other length shows the error and leaves screenState unchanged.
                if (phoneNumber != null && phoneNumber.length == 10) {
                    // FETCHING is set before the launch, so the screen is already in that state
                    // while RequestOtpCoroutine runs on Dispatchers.IO.
                    viewModel.screenState.value = PhoneSignUpState.FETCHING
                    MainScope().launch(Dispatchers.IO, block = RequestOtpCoroutine(viewModel))
                } else {
                    viewModel.errorMessage.value =
                        "Oops, it looks like the phone number you entered is not valid." +
                        " Please exit this screen and re-enter your phone number."
                }
            }

            2 -> viewModel.screenState.value = PhoneSignUpState.SET_PIN

            3 -> viewModel.errorMessage.value = null

            4 -> viewModel.errorMessage.value = null

            5 -> {
                // Steps back one stage of the flow
                val screenState = viewModel.screenState
                // Only ENTER_OTP and SET_PIN have a previous stage. Any other state, such as
                // FETCHING, is left as it is.
                when (screenState.value) {
                    PhoneSignUpState.ENTER_OTP -> screenState.value = PhoneSignUpState.REQUESTING_OTP
                    PhoneSignUpState.SET_PIN -> {
                        val pinEntryState = viewModel.pinEntryState
                        val pin = viewModel.pin
                        // This branches on the ordinal. Ordinal 0 leaves SET_PIN for ENTER_OTP and
                        // clears only the pin. Ordinal 1 stays in SET_PIN but returns to
                        // FIRST_ENTRY and clears both entries.
                        when (pinEntryState.value.ordinal) {
                            0 -> {
                                screenState.value = PhoneSignUpState.ENTER_OTP
                                pin.value = ""
                            }

                            1 -> {
                                pinEntryState.value = PinEntryState.FIRST_ENTRY
                                viewModel.pinConfirmation.value = ""
                                pin.value = ""
                            }

                            else -> {}
                        }
                    }

                    else -> {}
                }
            }

            else -> viewModel.screenState.value = PhoneSignUpState.ENTER_OTP
        }
    }
}
