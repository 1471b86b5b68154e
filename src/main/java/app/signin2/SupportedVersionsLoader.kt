/*
 * Fetches the supported-versions JSON for the current environment on IO and hands its "android"
 * array to SupportedVersionsCallback. A non-200 reply, a missing body, a parse failure or an
 * IOException navigates straight to the start route instead. On both paths a follow-up loader is
 * then launched in the view model's scope.
 */
package app.signin2

import android.content.Context
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import config.AppConfig
import config.Environment
import app.signin.PursApiClient
import app.util2.CrashLogger
import app.versions.SupportedVersionsCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Request
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject

class SupportedVersionsLoader(
    private val viewModel: AppViewModel,
    private val navController: NavHostController,
    private val context: Context
) {
    suspend fun load() {
        withContext(Dispatchers.IO) {
            // Variant 2 takes the plain-navigation branch, so no analytics or attribute update
            // runs on these fallbacks.
            val navigateToStart = NavigateToStartLambda(viewModel, navController, context, 2)
            val onVersionList = SupportedVersionsCallback(navController, context, viewModel)
            val environment = AppConfig.currentEnvironment()
            val url = when (environment) {
                Environment.TESTING -> "https://supported-versions-test.example/supported-versions.json"
                Environment.FED -> "https://supported-versions-fed.example/supported-versions.json"
                Environment.PROD -> "https://supported-versions-prod.example/supported-versions.json"
            }

            val request = Request.Builder()
                .url(url)
                .build()
            val client = PursApiClient.httpClient
            try {
                // use closes the response whichever branch runs.
                client.newCall(request).execute().use { response ->
                    PursApiClient.logNon200(response)
                    val responseBody = response.body?.string()

                    // Both checks are needed, because isSuccessful alone would accept a 204, which
                    // here falls back to navigation.
                    if (response.isSuccessful && response.code == 200 && responseBody != null) {
                        try {
                            val json = JSONObject(responseBody)
                            // A missing or non-array "android" key throws JSONException, as does
                            // any JSONException thrown from the callback. Both land in the
                            // fallback below.
                            val versionsArray = json.getJSONArray("android")
                            onVersionList.invoke(versionsArray)
                        } catch (e: JSONException) {
                            val message =
                                "failed to parse supported versions $response \n $responseBody"
                            // With no reporter set, the report is skipped but navigation still
                            // happens.
                            CrashLogger.errorReporter?.report(e, message)
                            navigateToStart.invoke()
                        }
                    } else {
                        navigateToStart.invoke()
                    }
                }
            } catch (e: IOException) {
                navigateToStart.invoke()
            }
            // Only IOException and JSONException are caught above, so any other exception leaves
            // load before this launch.
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                SupportedVersionsFollowUp().load()
            }
        }
    }
}
