/*
 * Runs one step of the one-time code check, picked by kind: kind 0 finishes the flow, and any
 * other kind starts the server check.
 */
package app.auth.ui

import app.signin.PursApiClient as AuthApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class ActionCallback(
    val state: AuthViewModel,
    val onConfirm: () -> Unit,
    val kind: Int
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                onConfirm()
                state.onComplete.invoke()
            }
            else -> {
                state.modalType.value = ModalType.FETCHING
                MainScope().launch(
                    Dispatchers.IO
                ) {
                    // The callbacks are StateCallbackAction kind 1, which shows an error and
                    // returns to OTP_ENTRY, and a kind-0 ActionCallback, which runs onConfirm and
                    // then onComplete.
                    AuthApiClient.verifyRecoveryEmail(
                        state.oneTimeCode.value,
                        StateCallbackAction(state, 1),
                        ActionCallback(state, onConfirm, 0)
                    )
                }
            }
        }
    }
}
