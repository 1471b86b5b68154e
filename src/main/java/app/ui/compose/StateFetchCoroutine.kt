/*
 * Suspending callable that has the view model load notifications, passing FetchState.FETCHING.
 */
package app.ui.compose

import kotlinx.coroutines.CoroutineScope

        class StateFetchCoroutine(val repository: NotificationsViewModel) {
    suspend operator fun invoke(scope: CoroutineScope) {
        repository.loadNotifications(FetchState.FETCHING)
    }
}
