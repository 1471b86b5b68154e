/*
 * Stores the response's tos_body string in bodyState, or null when the key is missing, then sets
 * loadingState to false; every kind does the same.
 */
package app.compose.lambdas

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda
import org.json.JSONObject

class TosBodyCallback(val bodyState: MutableState<String?>, val loadingState: MutableState<Boolean>, val kind: Int) : Lambda<Any>(1), Function1<JSONObject, Any> {
    override fun invoke(body: JSONObject) : Any {
        when (kind) {
            else -> {
                // has is checked first because getString throws JSONException for a missing key.
                bodyState.value = if (body.has("tos_body")) body.getString("tos_body") else null
                loadingState.value = false
            }
        }
        return Unit
    }
}
