/*
 * Calls fetchEula with a kind 0 loader, which stores eula_body in the view model.
 */
package app.eula

import app.signin.ActionCallback
import app.signin.PursApiClient

suspend fun loadEula(viewModel: ViewModel) {
    val loader = EulaTextLoader(viewModel, 0)

    PursApiClient.fetchEula(ActionCallback.NO_OP, loader)
}
