package app.order.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel

/** Holds the option chosen through ActionLambda kind 0. */
class OptionsViewModel : ViewModel() {
    val selectedOption: MutableState<SelectableOption?> = mutableStateOf(null)
}
