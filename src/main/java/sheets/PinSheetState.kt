package sheets

import androidx.compose.runtime.mutableStateOf

/** Whether the sheet asking the user to set their PIN again is open. */
class PinSheetState {
    val isOpen = mutableStateOf(false)

    fun open() {
        isOpen.value = true
    }

    fun close() {
        isOpen.value = false
    }
}
