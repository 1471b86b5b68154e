package app.permission

import android.content.Context
import app.signin.PursApiClient
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The home refresh's alert load: GET /user/alerts, whose array NotificationHandler's id 1 counts.
 * [completion] is null: launch supplies the continuation.
 */
class ScanCountLaunch(
    val viewModel: PermissionViewModel,
    val context: Context,
    val completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        PursApiClient.fetchUserAlerts(onFailure = {}, onSuccess = { alerts -> NotificationHandler(viewModel, 1).invoke(alerts) })
    }
}
