/*
 * Provides the final steps of the PIN reset as no-argument actions. Kind 0 is the submit action.
 * Kind 2 is the success handler that SubmitPasswordCoroutine builds for itself, so a successful
 * submit ends on the same sign-in-and-finish path as kind 1.
 */
package app.pin.ui

import app.signin2.LaunchDismissAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Kind 0 validates the phone number and submits the new PIN in a coroutine;
 * the other kinds run [onSignInWithEmail] and finish the flow.
 */
class PinScreenCallbacks(
    private val viewModel: PinViewModel,
    private val onSignInWithEmail: LaunchDismissAction,
    private val kind: Int
) : () -> Unit {

    /**
     * This constructor takes its arguments in the other order and always fixes kind to 1.
     */
    constructor(onSignInWithEmail: LaunchDismissAction, viewModel: PinViewModel) : this(viewModel, onSignInWithEmail, 1)

    override fun invoke() {
        when (kind) {
            0 -> {
                val phoneNumber = viewModel.phoneNumber
                // This uses the same ten-character rule as PinScreenActions kind 1, and the "+1"
                // prefix is added later by SubmitPasswordCoroutine.
                if (phoneNumber == null || phoneNumber.length != 10) {
                    viewModel.errorMessage.value =
                        "Oops, it looks like the phone number you entered is not valid." +
                        " Please exit this screen and re-enter your phone number."
                } else {
                    viewModel.screenState.value = PhoneSignUpState.FETCHING

                    MainScope().launch(
                        Dispatchers.IO,
                        block = SubmitPasswordCoroutine(viewModel, onSignInWithEmail)
                    )
                }
            }

            1 -> {
                // onSignInWithEmail runs before viewModel.finish(). Kinds 1 and 2 do exactly the
                // same thing.
                onSignInWithEmail.invoke()
                viewModel.finish()
            }

            else -> {
                onSignInWithEmail.invoke()
                viewModel.finish()
            }
        }
    }
}
