package app.pin.ui

import app.shared.prepareRequest
import app.signin.PursApiClient
import app.signin2.LaunchDismissAction
import kotlinx.coroutines.CoroutineScope
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.io.IOException

/**
 * Sends the phone number, one-time code and new PIN to the password endpoint.
 */
class SubmitPasswordCoroutine(
    private val viewModel: PinViewModel,
    private val onSuccess: LaunchDismissAction
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Expects a ten-digit national number. A null number would become "+1null", which the
        // length check in PinScreenCallbacks prevents.
        val phoneNumber = "+1" + viewModel.phoneNumber
        val otp = viewModel.otp.value
        val pin = viewModel.pin.value
        // Kind 2 runs the success action and finishes the flow.
        val onFinished = PinScreenCallbacks(viewModel, onSuccess, 2)
        val onError = PinInputHandler(viewModel, 0)

        val url = PursApiClient.baseUrl + "/user/password"
        val mediaType = "application/json".toMediaType()
        val json = JSONObject()
            .put("user_phone", phoneNumber)
            .put("pass_code", otp)
            .put("pin", pin)
            .toString()
        val body = json.toRequestBody(mediaType)
        val requestBuilder = Request.Builder()
        requestBuilder.url(url)
        requestBuilder.post(body)
        prepareRequest(requestBuilder)
        val request = requestBuilder.build()
        // execute blocks, so this must run off the main thread, as the launch on Dispatchers.IO
        // ensures. I/O exceptions thrown here pass their message to onError.
        try {
            val response = PursApiClient.httpClient.newCall(request).execute()
            // use closes the response even if one of the callbacks throws.
            response.use { resp ->
                val bodyStr = resp.body?.string()
                // Only status 200 counts as success; any other code, including other 2xx codes, passes
                // the body text to onError.
                if (resp.isSuccessful && resp.code == 200) {
                    onFinished.invoke()
                } else {
                    onError.invoke(bodyStr)
                }
            }
        } catch (e: IOException) {
            onError.invoke(e.message)
        }
    }
}
