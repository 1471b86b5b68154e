/*
 * Carries the nullable account details a bank link returns, plus its raw JSON result payload.
 */
package app.compose.lambdas

import org.json.JSONObject

data class ChaseLinkReturnValues(
        val nameOnAccount: String?,
        val routingNumber: String?,
        val accountNumber: String?,
        val selectedAccount: String?,
        val accountBalance: String?,
        val bankLinkResultsJSONPayload: JSONObject?
)
