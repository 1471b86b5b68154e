/*
 * Takes a JSON response, copies one text field into the view model's documentText, then sets
 * isLoading to false. Kind 0 reads eula_body and any other kind reads privacy_body. A missing key
 * gives an empty string instead of an exception, so loading still ends.
 */
package app.eula

import org.json.JSONObject

internal class EulaTextLoader(
    private val state: ViewModel,
    private val kind: Int,
) : (JSONObject) -> Unit {
    override fun invoke(eulaJson: JSONObject) {
        when (kind) {
            0 -> {
                val body = if (eulaJson.has("eula_body")) {
                    eulaJson.getString("eula_body")
                } else ""
                state.documentText.value = body
                state.isLoading.value = false
            }

            else -> {
                val body = if (eulaJson.has("privacy_body")) {
                    eulaJson.getString("privacy_body")
                } else ""
                state.documentText.value = body
                state.isLoading.value = false
            }
        }
    }
}
