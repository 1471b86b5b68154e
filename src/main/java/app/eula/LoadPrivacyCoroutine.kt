package app.eula

import app.signin.ActionCallback
import app.signin.PursApiClient as ApiClient

suspend fun loadPrivacy(viewModel: ViewModel) {
    // Kind 1 makes the loader read "privacy_body" from fetchEula's response.
    val loader = EulaTextLoader(viewModel, 1)

    ApiClient.fetchEula(ActionCallback.NO_OP, loader)
}
