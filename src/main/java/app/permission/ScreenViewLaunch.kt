package app.permission

import app.compose.lambdas.RequestStates
import app.signin.AuthManager
import app.signin.PursApiClient
import digital.purs.androidpurs.screens.discover.featured.UserInfo
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The bank card's unlink (ScanViewModelActions kind 7, after the dialog closed): deletes the first
 * linked bank account (the one the home card shows), then requests the user again. [completion] is
 * null: launch supplies the continuation.
 */
class ScreenViewLaunch(
    val viewModel: PermissionViewModel,
    val completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val account = (RequestStates.emptyRequestState.value as UserInfo?)?.bankAccounts?.firstOrNull() ?: return
        var deleted = false
        PursApiClient.deleteAccount(account.account_id, onFailure = {}, onSuccess = { deleted = true })
        if (deleted) AuthManager.startRequest()
    }
}
