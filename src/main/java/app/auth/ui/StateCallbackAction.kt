/*
 * Writes a String? result into the auth state: kinds 0 and 1 show an error and return to email or
 * code entry, and the other kinds store the value.
 */
package app.auth.ui

class StateCallbackAction(val state: AuthViewModel, val kind: Int) : (String?) -> Unit {

    override fun invoke(p1: String?) {
        when (kind) {
            0 -> {
                val s = p1
                // A null message falls back to the generic text.
                state.errorMessage.value = s ?: "Oops! Something went wrong. Please try again."
                state.modalType.value = ModalType.EMAIL_ENTRY
            }
            1 -> {
                val s = p1
                state.errorMessage.value = s ?: "Oops! Something went wrong. Please try again."
                state.modalType.value = ModalType.OTP_ENTRY
            }
            2 -> state.email.value = p1!!
            else -> state.oneTimeCode.value = p1!!
        }
    }
}
