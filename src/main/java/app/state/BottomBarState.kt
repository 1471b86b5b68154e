package app.state

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/** The bottom bar's height and whether it shows. */
class BottomBarState(val height: Int, visible: Boolean) {
    var visible: MutableState<Boolean> = mutableStateOf(visible)
}
