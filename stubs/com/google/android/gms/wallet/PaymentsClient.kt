// Stand-in for Google Pay's com.google.android.gms.wallet.PaymentsClient (play-services-wallet is
// not on Maven Central). Google Pay is a service this build can't reach, so the client answers
// "not ready" unless a test's own call has set readyToPay (as a phone with a card in Google Pay
// would be).
package com.google.android.gms.wallet

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.UUID

class PaymentsClient internal constructor(
    private val activity: Activity,
    private val options: Wallet.WalletOptions,
) {
    /**
     * Whether the user can pay with one of the request's allowed payment methods: a request
     * without API version or allowed methods fails as Google Pay rejects it; otherwise the answer
     * is true only when readyToPay is set and a CARD method is allowed.
     */
    fun isReadyToPay(request: IsReadyToPayRequest): Task<Boolean> {
        val json = try {
            JSONObject(request.toJson())
        } catch (e: JSONException) {
            return Tasks.forException(ApiException(Status(CommonStatusCodes.DEVELOPER_ERROR, e.message)))
        }
        val methods = json.optJSONArray("allowedPaymentMethods")
        if (!json.has("apiVersion") || methods == null || methods.length() == 0) {
            return Tasks.forException(ApiException(Status(CommonStatusCodes.DEVELOPER_ERROR, "Invalid IsReadyToPayRequest")))
        }
        val allowsCard = (0 until methods.length()).any { methods.optJSONObject(it)?.optString("type") == "CARD" }
        return Tasks.forResult(readyToPay && allowsCard)
    }

    /**
     * Google Pay's payment sheet for the request. A request that Google Pay would reject (no API
     * version, no CARD method with a tokenization specification, no currency, no final or
     * estimated price) fails as a developer error. Without readyToPay the user has no card and the
     * task fails. Otherwise the sheet needs the user, so the task fails with a
     * ResolvableApiException whose resolution opens the sheet: its intent carries, as
     * EXTRA_PAYMENT_DATA, the payment data the sheet returns in its result intent when the user
     * confirms (the card's network, the gateway's token for the total).
     */
    fun loadPaymentData(request: PaymentDataRequest): Task<PaymentData> {
        val json = try {
            JSONObject(request.toJson())
        } catch (e: JSONException) {
            return Tasks.forException(ApiException(Status(CommonStatusCodes.DEVELOPER_ERROR, e.message)))
        }
        val methods = json.optJSONArray("allowedPaymentMethods") ?: JSONArray()
        val card = (0 until methods.length()).mapNotNull { methods.optJSONObject(it) }.firstOrNull { it.optString("type") == "CARD" }
        val tokenization = card?.optJSONObject("tokenizationSpecification")
        val transaction = json.optJSONObject("transactionInfo")
        val status = transaction?.optString("totalPriceStatus")
        if (!json.has("apiVersion") || tokenization == null || transaction == null || transaction.optString("currencyCode").isEmpty() ||
            (status != "NOT_CURRENTLY_KNOWN" && (status !in listOf("ESTIMATED", "FINAL") || transaction.optString("totalPrice").isEmpty()))
        ) {
            return Tasks.forException(ApiException(Status(CommonStatusCodes.DEVELOPER_ERROR, "Invalid PaymentDataRequest")))
        }
        if (!readyToPay) {
            return Tasks.forException(ApiException(Status(WalletConstants.ERROR_CODE_BUYER_ACCOUNT_ERROR, "No card in Google Pay")))
        }
        // The user's card: a network the request allows, VISA when it allows that.
        val networks = card.optJSONObject("parameters")?.optJSONArray("allowedCardNetworks") ?: JSONArray().put("VISA")
        val network = (0 until networks.length()).map { networks.optString(it) }.let { if ("VISA" in it) "VISA" else it.first() }
        val parameters = tokenization.optJSONObject("parameters") ?: JSONObject()
        val token = JSONObject()
            .put("gateway", parameters.optString("gateway"))
            .put("id", UUID.randomUUID().toString())
            .put("amount", transaction.optString("totalPrice"))
            .put("currency", transaction.optString("currencyCode"))
        val paymentData = JSONObject()
            .put("apiVersion", json.getInt("apiVersion"))
            .put("apiVersionMinor", json.optInt("apiVersionMinor"))
            .put(
                "paymentMethodData",
                JSONObject()
                    .put("type", "CARD")
                    .put("description", "$network •••• 1111")
                    .put("info", JSONObject().put("cardNetwork", network).put("cardDetails", "1111"))
                    .put("tokenizationData", JSONObject().put("type", tokenization.optString("type")).put("token", token.toString())),
            )
        val sheet = Intent("com.google.android.gms.wallet.ACTION_LOAD_PAYMENT_DATA").setPackage("com.google.android.gms")
        PaymentData(paymentData.toString()).putIntoIntent(sheet)
        val resolution = PendingIntent.getActivity(activity, 0, sheet, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        return Tasks.forException(ResolvableApiException(Status(CommonStatusCodes.RESOLUTION_REQUIRED, "Google Pay sheet", resolution)))
    }

    companion object {
        /** Set only by a test: the user has a card in Google Pay. */
        @JvmStatic
        var readyToPay: Boolean = false
    }
}
