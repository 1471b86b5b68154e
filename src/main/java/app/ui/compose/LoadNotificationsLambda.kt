package app.ui.compose

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The alerts screen's first load, launched by ViewModelActionLambda kind 0. */
class LoadNotificationsLambda(
    private val viewModel: NotificationsViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.loadNotifications(FetchState.FETCHING)
    }
}
