package app.ui.compose

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import app.signin.PursApiClient
import digital.purs.androidpurs.screens.locations.NotificationMessage
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * The alerts screen's view model: the user's alerts (GET /user/alerts) split into unread and read
 * (RESOLVED) ones, the fetch state, and the error shown when marking an alert read fails.
 */
class NotificationsViewModel : ViewModel() {
    val fetchStatus: MutableState<FetchState> = mutableStateOf(FetchState.FETCHING)
    val activeAlerts: MutableState<List<NotificationMessage>> = mutableStateOf(emptyList())
    val resolvedAlerts: MutableState<List<NotificationMessage>> = mutableStateOf(emptyList())

    /** The error message shown over the list; null when there is none. */
    val selectedAlert: MutableState<String?> = mutableStateOf(null)

    private val json = Json { ignoreUnknownKeys = true }

    /** Sets [state] and fetches the alerts; the fetch ends in SUCCESS or FETCH_FAILED. */
    suspend fun loadNotifications(state: FetchState) {
        fetchStatus.value = state
        try {
            PursApiClient.fetchUserAlerts(
                onFailure = { ViewModelActionLambda(this, 3).invoke() },
                onSuccess = { alerts ->
                    val messages = json.decodeFromString(ListSerializer(NotificationMessage.serializer()), alerts.toString())
                    activeAlerts.value = messages.filter { it.alert_status != "RESOLVED" }
                    resolvedAlerts.value = messages.filter { it.alert_status == "RESOLVED" }
                    fetchStatus.value = FetchState.SUCCESS
                }
            )
        } catch (e: Exception) {
            e.printStackTrace()
            ViewModelActionLambda(this, 3).invoke()
        }
    }

    /** Marks [message] read (PUT /user/alerts), then fetches the alerts again so it shows as read. */
    suspend fun resolveNotification(message: NotificationMessage) {
        var failed = false
        try {
            PursApiClient.markAlertRead(message, onFailure = { failed = true })
        } catch (e: Exception) {
            e.printStackTrace()
            failed = true
        }
        if (failed) {
            ViewModelActionLambda(this, 4).invoke()
        } else {
            loadNotifications(FetchState.SUCCESS)
        }
    }
}
