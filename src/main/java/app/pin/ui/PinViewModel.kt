package app.pin.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * State of the PIN reset flow for the account of [phoneNumber] (ten digits, without +1).
 */
class PinViewModel(val phoneNumber: String?) {
    val screenState: MutableState<PhoneSignUpState> = mutableStateOf(PhoneSignUpState.REQUESTING_OTP)
    val errorMessage: MutableState<String?> = mutableStateOf(null)
    val otp: MutableState<String> = mutableStateOf("")
    val pin: MutableState<String> = mutableStateOf("")
    val pinConfirmation: MutableState<String> = mutableStateOf("")
    val pinEntryState: MutableState<PinEntryState> = mutableStateOf(PinEntryState.FIRST_ENTRY)

    /** Ends the flow: the next opening starts again from the code request. */
    fun finish() {
        screenState.value = PhoneSignUpState.REQUESTING_OTP
        errorMessage.value = null
        otp.value = ""
        pin.value = ""
        pinConfirmation.value = ""
        pinEntryState.value = PinEntryState.FIRST_ENTRY
    }
}
