package app.ui.compose

import kotlinx.coroutines.CoroutineScope as y_2

        class StateFetchCoroutine(val repository: NotificationsViewModel) {
    /**
     * Each call loads notifications with FetchState.FETCHING; scope is not read.
     */
    suspend operator fun invoke(scope: y_2) {
        repository.loadNotifications(FetchState.FETCHING)
    }
}
