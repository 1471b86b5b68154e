package app.auth.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * State of the recovery-email sheet: the address, then the code sent to it. [onComplete] runs once
 * the address is verified.
 */
class AuthViewModel(val onComplete: () -> Unit) {
    val modalType: MutableState<ModalType> = mutableStateOf(ModalType.EMAIL_ENTRY)
    val errorMessage: MutableState<String?> = mutableStateOf(null)
    val email: MutableState<String> = mutableStateOf("")
    val oneTimeCode: MutableState<String> = mutableStateOf("")

    fun onEmailChanged(value: String) = StateCallbackAction(this, 2).invoke(value)

    /** Sends the address (StateUpdateAction kind 3); the code step follows on success. */
    fun submitEmail() = StateUpdateAction(this, 3).invoke()

    fun dismissError() = StateUpdateAction(this, 0).invoke()
}
