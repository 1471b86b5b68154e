package app.pin.ui

import app.shared.prepareRequest
import app.signin.PursApiClient
import kotlinx.coroutines.CoroutineScope
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.io.IOException

/**
 * Asks the password endpoint to send a one-time code to the recovery e-mail of the account.
 */
class RequestOtpCoroutine(
    private val viewModel: PinViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val phoneNumber = "+1" + viewModel.phoneNumber
        // Kind 6 moves on to code entry; PinInputHandler kind 1 goes back to the request step.
        val onSent = PinScreenActions(viewModel, 6)
        val onError = PinInputHandler(viewModel, 1)

        val url = PursApiClient.baseUrl + "/user/password"
        val json = JSONObject()
            .put("user_phone", phoneNumber)
            .toString()
        val requestBuilder = Request.Builder()
        requestBuilder.url(url)
        requestBuilder.post(json.toRequestBody("application/json".toMediaType()))
        prepareRequest(requestBuilder)
        val response = try {
            PursApiClient.httpClient.newCall(requestBuilder.build()).execute()
        } catch (e: IOException) {
            onError.invoke(null)
            return
        }
        response.use { resp ->
            val bodyStr = resp.body?.string()
            if (resp.isSuccessful && resp.code == 200) {
                onSent.invoke()
            } else {
                onError.invoke(bodyStr)
            }
        }
    }
}
