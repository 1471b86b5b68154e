/*
 * Immutable login state; each update replaces it through copy().
 */
package app.signin2

data class LoginFlowState(
    val number: String?,
    val otp: String?,
    val showSpinner: Boolean
)
