package app.signin2

/**
 * Callbacks of the login flow that update [LoginViewModel] state.
 */
open class LoginViewModelAction(
    val DummyObject: LoginViewModel,
    private val variant: Int,
) : () -> Unit {
    override fun invoke() {
        // Variants 2 and 3 act the same, as do 4 and 5. Any value above 5 hides spinnerVisible.
        when(variant) {
            0 -> {
                DummyObject.spinnerVisible.value = true
                // spinnerVisible and loginState.showSpinner are separate flags, so variant 0 shows
                // one while clearing the other.
                DummyObject.loginState.value = DummyObject.loginState.value.copy(showSpinner = false)
            }
            1 -> {
                DummyObject.resetOtp()
            }
            2, 3 -> {
                DummyObject.loginState.value = DummyObject.loginState.value.copy(showSpinner = false)
            }
            4, 5 -> {
                DummyObject.errorMessenger.hasError.value = false
            }
            else -> {
                DummyObject.spinnerVisible.value = false
            }
        }
    }

    /** An action that only dismisses the PIN error (screen shown, dialog closed, sheet button). */
    object Unused : LoginViewModelAction(LoginViewModel(), 6)

    /** A PIN typed on the PIN screen. */
    class ActionModel(val pin: String) : LoginViewModelAction(LoginViewModel(), 6)
}
