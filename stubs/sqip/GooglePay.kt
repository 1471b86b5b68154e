// Stand-in for Square In-App Payments' sqip.GooglePay (not on Maven Central): turns Google Pay
// payment data into a Square card nonce. Without a nonce set by a test the request fails, as an
// unpaid/not-ready payment would.
package sqip

import com.google.android.gms.wallet.PaymentData
import org.json.JSONException
import org.json.JSONObject

object GooglePay {
    /** The nonce the next request yields; null makes it fail. */
    @JvmStatic
    var nextNonce: String? = null

    @JvmStatic
    fun requestGooglePayNonce(paymentData: PaymentData): Call<GooglePayNonceResult> {
        // Square exchanges the gateway token of the payment data; payment data without one fails.
        val token = try {
            JSONObject(paymentData.toJson()).getJSONObject("paymentMethodData").getJSONObject("tokenizationData").getString("token")
        } catch (e: JSONException) {
            null
        }
        val nonce = nextNonce
        return Call(
            if (token.isNullOrEmpty()) GooglePayNonceResult(null, "The payment data holds no Google Pay token")
            else if (nonce != null) GooglePayNonceResult(GooglePayNonce(nonce), null)
            else GooglePayNonceResult(null, "Google Pay is not available")
        )
    }
}

/** The nonce Square issues for a Google Pay payment. */
class GooglePayNonce(val nonce: String)

/** Either a nonce or an error message. */
class GooglePayNonceResult(private val success: GooglePayNonce?, val errorMessage: String?) {
    fun isSuccess(): Boolean = success != null
    fun getSuccessValue(): GooglePayNonce = success ?: throw IllegalStateException(errorMessage)
}

/** A request whose result is handed to the callback. */
class Call<T>(private val result: T) {
    fun enqueue(callback: (T) -> Unit) {
        callback(result)
    }
}
