package app.permission

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.compose.lambdas.RequestStates
import app.signin.AuthManager
import digital.purs.androidpurs.screens.discover.featured.UserInfo
import app.signin.PursApiClient
import app.signin.ResponseCallback
import okhttp3.Request
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray

/**
 * The home screen's refresh: the user's bank-link state and points are requested again, then the
 * rewards milestones; and the alerts are fetched to count the unresolved ones that carry a message.
 */
fun refreshHome(viewModel: PermissionViewModel, context: Context) {
    viewModel.viewModelScope.launch(Dispatchers.IO) {
        AuthManager.startRequest()
        loadRewardSettings()
    }
    loadAlerts(viewModel)
}

/** GET /rewards/settings: the rewards milestones that the rewards card shows. */
suspend fun loadRewardSettings() {
    val token = PursApiClient.fetchAuthToken().getOrNull()
    val request = Request.Builder()
        .url("${PursApiClient.baseUrl}/rewards/settings")
        .addHeader("Authorization", "Bearer $token")
        .build()
    PursApiClient.httpClient.newCall(request).execute().use { response ->
        PursApiClient.logNon200(response)
        val body = response.body?.string()
        if (response.isSuccessful && response.code == 200 && body != null) ResponseCallback.REWARD_SETTINGS(body)
    }
}

/** Fetches the alerts and stores how many are unread in the view model. */
fun loadAlerts(viewModel: PermissionViewModel) {
    viewModel.viewModelScope.launch(Dispatchers.IO) {
        PursApiClient.fetchUserAlerts(onFailure = {}, onSuccess = { alerts ->
            viewModel.unreadNotificationCount.value = countUnread(alerts)
        })
    }
}

/** Alerts whose status is not RESOLVED and whose surface_message is not empty. */
fun countUnread(alerts: JSONArray): Int {
    var count = 0
    for (i in 0 until alerts.length()) {
        val alert = alerts.optJSONObject(i) ?: continue
        if (alert.optString("alert_status") != "RESOLVED" && alert.optString("surface_message") != "") {
            count++
        }
    }
    return count
}

/** Deletes the first linked bank account (the one the home card shows), then requests the user again. */
fun unlinkBankAccount(viewModel: PermissionViewModel) {
    val account = (RequestStates.emptyRequestState.value as UserInfo?)?.bankAccounts?.firstOrNull() ?: return
    viewModel.viewModelScope.launch(Dispatchers.IO) {
        var deleted = false
        PursApiClient.deleteAccount(account.account_id, onFailure = {}, onSuccess = { deleted = true })
        if (deleted) AuthManager.startRequest()
    }
}
