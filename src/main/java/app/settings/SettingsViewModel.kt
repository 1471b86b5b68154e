package app.settings

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.eula.loadEula
import app.eula.loadPrivacy
import app.util2.EulaState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The settings screen's view model, created with the navigation host and handed to its routes. */
class SettingsViewModel : ViewModel() {
    /** True while an account action (delete account) runs. */
    val isProcessing: MutableState<Boolean> = mutableStateOf(false)

    /** The message shown when an account action failed; null when there is none. */
    val errorMessage: MutableState<String?> = mutableStateOf(null)

    /** The legal document the legal-document screen shows (the licence agreement or the privacy policy). */
    val documentType: MutableState<EulaState> = mutableStateOf(EulaState.EULA)

    /** That document's text from eula.json (app.eula.EulaTextLoader); empty until loaded. */
    val documentText: MutableState<String> = mutableStateOf("")

    /** True while the document text loads. */
    val isLoading: MutableState<Boolean> = mutableStateOf(false)

    /** Run when the legal-document screen opens: loads [documentType]'s text (loadEula / loadPrivacy). */
    fun accept() {
        isLoading.value = true
        documentText.value = ""
        val type = documentType.value
        viewModelScope.launch(Dispatchers.IO) {
            if (type == EulaState.EULA) loadEula(this@SettingsViewModel) else loadPrivacy(this@SettingsViewModel)
        }
    }
}
