package app.permission

import android.content.Context
import app.signin.AuthManager
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The home refresh's first load: the user is requested again (bank-link state and points), then the
 * rewards milestones. [completion] is null: launch supplies the continuation.
 */
class ScanStateLaunch(
    val viewModel: PermissionViewModel,
    val context: Context,
    val completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        AuthManager.startRequest()
        loadRewardSettings()
    }
}
