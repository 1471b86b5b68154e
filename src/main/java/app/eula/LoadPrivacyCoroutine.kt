/*
 * Also calls fetchEula, but with a kind 1 loader, which reads privacy_body instead.
 */
package app.eula

import app.signin.ActionCallback
import app.signin.PursApiClient

suspend fun loadPrivacy(viewModel: ViewModel) {
    val loader = EulaTextLoader(viewModel, 1)

    PursApiClient.fetchEula(ActionCallback.NO_OP, loader)
}
