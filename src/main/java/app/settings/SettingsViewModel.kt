package app.settings

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel

/** The settings screen's view model, created with the navigation host and handed to its routes. */
class SettingsViewModel : ViewModel() {
    /** True while an account action (delete account) runs. */
    val isProcessing: MutableState<Boolean> = mutableStateOf(false)

    /** The message shown when an account action failed; null when there is none. */
    val errorMessage: MutableState<String?> = mutableStateOf(null)
}
