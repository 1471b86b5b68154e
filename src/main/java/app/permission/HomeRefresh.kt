package app.permission

import androidx.lifecycle.viewModelScope
import app.compose.lambdas.RequestStates
import app.signin.AuthManager
import digital.purs.androidpurs.screens.discover.featured.UserInfo
import app.signin.PursApiClient
import app.signin.ResponseCallback
import okhttp3.Request
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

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

/** Deletes the first linked bank account (the one the home card shows), then requests the user again. */
fun unlinkBankAccount(viewModel: PermissionViewModel) {
    val account = (RequestStates.emptyRequestState.value as UserInfo?)?.bankAccounts?.firstOrNull() ?: return
    viewModel.viewModelScope.launch(Dispatchers.IO) {
        var deleted = false
        PursApiClient.deleteAccount(account.account_id, onFailure = {}, onSuccess = { deleted = true })
        if (deleted) AuthManager.startRequest()
    }
}
