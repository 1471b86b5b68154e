package app.checkout

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/** The text of the cart's CUSTOM tip field, in dollars as typed. */
class TipInputField {
    val text: MutableState<String> = mutableStateOf("")
}
