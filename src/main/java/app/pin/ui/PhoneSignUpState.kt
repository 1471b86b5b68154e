package app.pin.ui

/** Steps of the PIN reset flow: ask for a code, enter it, set the new PIN; FETCHING while a request runs. */
enum class PhoneSignUpState {
    REQUESTING_OTP,
    ENTER_OTP,
    SET_PIN,
    FETCHING
}
