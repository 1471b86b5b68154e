// Stand-in for Google Pay's com.google.android.gms.wallet.PaymentsClient (play-services-wallet is
// not on Maven Central). Google Pay is a service this build can't reach, so the client answers
// "not ready" unless a test's own call has set readyToPay (as a phone with a card in Google Pay
// would be).
package com.google.android.gms.wallet

import android.app.Activity
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.json.JSONException
import org.json.JSONObject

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

    companion object {
        /** Set only by a test: the user has a card in Google Pay. */
        @JvmStatic
        var readyToPay: Boolean = false
    }
}
