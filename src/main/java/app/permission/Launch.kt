package app.permission

import app.signin.AuthManager
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The home view model's background request after a request flag was cleared (ScanViewModelActions'
 * last kind, [kind] 2): the user is requested again. [completion] is null: launch supplies the
 * continuation.
 */
class Launch(
    val kind: Int,
    val completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        AuthManager.startRequest()
    }
}
