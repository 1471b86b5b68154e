/*
 * Sets up the Google Pay client on the view model's payment gate and asks whether the device can
 * pay with the card payment method. The client is stored before the request is built, so it is
 * replaced even when the request cannot be formed. The readiness result arrives later through the
 * completion listener, not as a return value of invoke.
 */
package app.checkout2

import android.app.Activity
import app.callbacks.CallbackLambda
import app.checkout.CheckoutViewModel
import app.payment.PaymentRequests
import app.payment.PaymentsConfig
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.Wallet
import kotlinx.coroutines.CoroutineScope
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class GooglePayReadinessCheck(
    @JvmField val viewModel: CheckoutViewModel,
    @JvmField val activity: Activity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val paymentGate = viewModel.paymentGate
        // Payments client for the configured wallet environment
        val walletOptions = Wallet.WalletOptions.Builder()
            .setEnvironment(PaymentsConfig.environment)
            .build()
        paymentGate.paymentsClient = Wallet.getPaymentsClient(activity, walletOptions)

        // A JSONException while adding the allowed payment methods yields null, and then no
        // readiness request is sent.
        val readyRequest: JSONObject? = try {
            val request = PaymentRequests.baseRequest
            request.put("allowedPaymentMethods", JSONArray().put(PaymentRequests.cardPaymentMethod()))
            request
        } catch (e: JSONException) {
            null
        }
        if (readyRequest != null) {
            val request = IsReadyToPayRequest.fromJson(readyRequest.toString())
            val task = paymentGate.paymentsClient.isReadyToPay(request)
            task.addOnCompleteListener(CallbackLambda(paymentGate, 17))
        }
    }
}
