/*
 * Runs the rewards-settings request with a blocking execute on the calling coroutine and passes a
 * 200 body to ResponseCallback.REWARD_SETTINGS.
 */
package app.permission

import app.signin.PursApiClient
import app.signin.ResponseCallback
import okhttp3.Request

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
        // Any other status, or a missing body, leaves the milestones as they were.
        if (response.isSuccessful && response.code == 200 && body != null) ResponseCallback.REWARD_SETTINGS(body)
    }
}

