package app.scan

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/** The scan tab's last read code; reset clears it so that the next code is read afresh. */
class Scanner {
    val code: MutableState<String> = mutableStateOf("")

    fun reset() {
        code.value = ""
    }
}
