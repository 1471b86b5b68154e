package app.common

import androidx.compose.runtime.mutableStateOf

/** The receipt's notifications prompt: shown after an order from the cart while notifications are off. */
class ScreenHost {
    val visible = mutableStateOf(false)
}
