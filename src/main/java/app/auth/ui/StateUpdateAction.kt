/*
 * Runs small state changes for the auth modal, picked by kind: 0 and 1 clear the error, 2 opens
 * code entry, 3 submits the email, and any other kind reopens email entry.
 */
package app.auth.ui

import app.signin.PursApiClient as AuthApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class StateUpdateAction(val state: AuthViewModel, val kind: Int) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                state.errorMessage.value = null
            }
            1 -> {
                state.errorMessage.value = null
            }
            2 -> {
                state.modalType.value = ModalType.OTP_ENTRY
            }
            3 -> {
                state.modalType.value = ModalType.FETCHING
                // StateCallbackAction kind 0 reports errors back at EMAIL_ENTRY, and kind 2 of
                // this class moves on to OTP_ENTRY.
                MainScope().launch(Dispatchers.IO) {
                    AuthApiClient.postRecoveryEmail(
                        state.email.value,
                        StateCallbackAction(state, 0),
                        StateUpdateAction(state, 2)
                    )
                }
            }
            else -> {
                state.modalType.value = ModalType.EMAIL_ENTRY
            }
        }
    }
}
