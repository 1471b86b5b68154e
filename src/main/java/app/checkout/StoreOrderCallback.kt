/*
 * Handles three kinds of checkout callback result. Kind 0 takes the posted order's response
 * string, saves the decoded order to a file and to a capped recent-orders list, resets the
 * checkout state and opens the receipt. Any other kind above 1 takes a Google Pay ActivityResult,
 * exchanges its PaymentData for a nonce through sqip's GooglePay and gives that nonce to a kind-1
 * instance, which calls viewModel.checkout.
 */
package app.checkout

import android.app.Activity
import android.content.Context
import androidx.activity.result.ActivityResult
import androidx.core.content.edit
import androidx.lifecycle.viewModelScope
import app.checkout2.Selection as CartState
import app.signin.AuthManager
import androidx.navigation.NavHostController
import app.util2.CrashLogger
import app.util2.jsonFor
import com.google.android.gms.wallet.PaymentData
import com.rollbar.api.payload.data.Level
import digital.purs.androidpurs.screens.pastOrders.PastOrderData
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.ListSerializer
import org.json.JSONException
import org.json.JSONObject
import sqip.GooglePay

class StoreOrderCallback(private val viewModel: CheckoutViewModel,
                         private val navigator: NavHostController,
                         private val context: Context,
                         private val kind: Int
) :
    Lambda<Unit>(1), Function1<Any?, Unit> {

    /**
     * Builds the kind-0 order callback that loadOrder passes to postOrder; it takes context before
     * navigator and reorders them for the primary constructor.
     */
    constructor(viewModel: CheckoutViewModel, context: Context, navigator: NavHostController) :
        this(viewModel, navigator, context, 0)

    override fun invoke(result: Any?) {
        when (kind) {
            0 -> {
                // result is read as a nullable String. A null result, or one that fails to decode,
                // leaves order null, and decode failures are reported to the crash logger.
                val nonceGiven = result as String?
                val order = nonceGiven?.let {
                    try {
                        jsonFor(JsonConfigs.orderDecoding).decodeFromString(
                            PastOrderData.serializer(),
                            nonceGiven
                        )
                    } catch (e: Exception) {
                        val message = "there was an error serializing the order: $e"
                        CrashLogger.rollbar?.error(e, message)
                        null
                    }
                }
                // Only a decoded order is saved; the reset, menu refresh and navigation below run
                // in either case.
                if (order != null) {
                    // Save the given order to its file, then re-read the stored order
                    val orderStore = viewModel.tippingController
                    try {
                        val orderJson = jsonFor(JsonConfigs.orderEncoding)
                            .encodeToJsonElement(PastOrderData.serializer(), order)
                            .toString()
                        // MODE_PRIVATE truncates the file, so it holds only this order when reload
                        // runs.
                        context.openFileOutput(orderStore.fileName, Context.MODE_PRIVATE).use { stream ->
                            stream.write(orderJson.toByteArray(Charsets.UTF_8))
                        }
                        orderStore.reload(context)
                    } catch (e: Exception) {
                        CrashLogger.rollbar?.error(e, "saveGivenOrderToStorage error")
                        e.printStackTrace()
                        // A failed write or reload marks storageError and clears savedOrder rather
                        // than leaving an older value in place.
                        orderStore.storageError.value = true
                        orderStore.savedOrder.value = null
                    }

                    val prefs = context.getSharedPreferences("recentOrders", Context.MODE_PRIVATE)
                    val recentOrders = jsonFor(JsonConfigs.recentOrders)

                    // The recent list is kept as one JSON array string under the key recentOrders
                    // in the recentOrders preferences file; a missing key starts an empty list.
                    val recent = prefs.getString("recentOrders", null)
                        ?.let {
                            recentOrders.decodeFromString(
                                ListSerializer(PastOrderData.serializer()),
                                it
                            ) as MutableList<PastOrderData>
                        }
                        ?: mutableListOf()

                    // Newest first: the order goes to index 0, and when the list grows past 10 the
                    // oldest tail entry is dropped, e.g. 10 stored plus 1 new gives 11, trimmed
                    // back to 10.
                    recent.add(0, order)
                    if (recent.size > 10) {
                        recent.removeAt(recent.size - 1)
                    }

                    prefs.edit {
                        putString(
                            "recentOrders", recentOrders.encodeToString(
                                ListSerializer(PastOrderData.serializer()),
                                recent
                            )
                        )
                    }
                }
                // After an order the session id is regenerated, and cart, tax, customer form and
                // service type are reset, so the next checkout starts from an empty state.
                viewModel.generateSessionId()
                viewModel.customerForm.reset()
                viewModel.cartStore.cartSelection.value = CartState()
                viewModel.cartStore._taxAmount.intValue = 0
                viewModel.initServiceType()
                viewModel.storeSelector
                viewModel.paymentGate.canRequestPayment = true
                viewModel.showError.value = false
                val menu = viewModel.storeMenu.value
                viewModel.cartStore.setTippingOptions(menu?.tipping_options)
                viewModel.refreshMenu(context, true)

                // The route embeds the order id, e.g. order_id A12 gives receipt/A12/true; with no
                // decoded order it becomes receipt//true.
                AuthManager.navigateTo(
                    navigator,
                    "receipt/${
                        order?.order_id ?: ""
                    }/true",
                    true
                )

                // PollingDelayCoroutine runs on the IO dispatcher in viewModelScope, so it is
                // cancelled when the view model is cleared.
                viewModel.viewModelScope.launch(Dispatchers.IO, block = PollingDelayCoroutine())

            }
            1 -> {
                // Kind 1 forwards the nonce produced by the Google Pay branch into
                // viewModel.checkout, with this callback's navigator and context.
                val nonceGiven = result as String?
                viewModel.checkout(nonceGiven, navigator, context)
            }
            else -> {
                // Any other kind treats result as an ActivityResult; a value of another type
                // throws ClassCastException here.
                val result = result as ActivityResult
                val resultCode = result.resultCode
                if (resultCode != Activity.RESULT_OK && resultCode != Activity.RESULT_CANCELED) {
                    resultCode.toString()
                }
                val paymentGate = viewModel.paymentGate
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        result.data?.let { intent ->
                            PaymentData.getFromIntent(intent)?.let { paymentData: PaymentData ->
                                val onFailure = ViewModelLambda(viewModel, 16)
                                val onNonce = StoreOrderCallback(viewModel, navigator, context, 1)
                                var lastNonce: String? = null
                                paymentData.toJson()?.let {
                                    try {
                                        val paymentMethodData = JSONObject(it)
                                            .getJSONObject("paymentMethodData")

                                        paymentMethodData.getJSONObject("info")
                                            .getJSONObject("billingAddress")
                                            .getString("name")

                                        paymentMethodData.getJSONObject("tokenizationData")
                                            .getString("token")
                                    } catch (e: JSONException) {
                                        e.toString()
                                    }
                                }
                                val call = GooglePay.requestGooglePayNonce(paymentData)
                                // The nonce request completes through a callback. On success the
                                // nonce is stored in lastNonce and passed to the kind-1 callback;
                                // otherwise the ViewModelLambda failure callback runs.
                                call.enqueue { nonceResult ->
                                    if (nonceResult.isSuccess()) {
                                        lastNonce = nonceResult.getSuccessValue().nonce
                                        onNonce(lastNonce)
                                    } else {
                                        onFailure()
                                    }
                                }
                            }
                        }

                    }
                    Activity.RESULT_CANCELED -> {
                        paymentGate.canRequestPayment = true
                        // Buyer canceled the payment request
                    }
                    else -> {
                        // Any result code other than OK or CANCELED re-arms the payment gate,
                        // raises the error flag and logs the whole result at INFO level.
                        paymentGate.canRequestPayment = true
                        viewModel.showError.value = true
                        val error = "unknown google pay error $result"

                        CrashLogger.rollbar?.log(error, Level.INFO)

                        1.toString()
                    }
                }
            }
        }
    }
}
