/*
 * Routes a view click to one of several handlers picked by the integer kind given at construction,
 * casting target and extra to the types that branch expects. Kinds 0 to 2 pass the click to static
 * helpers. Any other kind treats target as a CheckoutViewModel and extra as ReceiptCallbacks, and
 * starts a wallet payment. That path checks four things in order: no item is unavailable, the
 * customer form text is non-empty, the payment gate allows a request, and the cart selection has
 * items. It then builds a payment-data JSON request and a TransactionDetails, submits a request
 * through the gate's payments client, and hands completion to a TaskCallback.
 */
package app.click

import android.content.Context
import android.view.View
import app.checkout2.Selection
import app.checkout.CheckoutViewModel
import checks.Checks
import com.amplifyframework.devmenu.DevMenuFileIssueFragment
import com.plaid.internal.core.protos.link.workflow.nodes.panes.Common
import com.plaid.internal.ic
import com.plaid.internal.p3_2
import common.TaskCallback
import java.math.BigDecimal
import java.math.RoundingMode
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import payments.GatewayConfig
import payments.GatewayConstants
import results.ReceiptCallbacks
import sqip.GooglePay
import state.MutableState2
import tasks.PaymentRequestBuilder
import tokens.TokenSource
import wallet.TransactionDetails
import wallet.WalletFeatures

/**
 * kind is fixed when the listener is built, so one instance always takes the same branch; if
 * target or extra does not match the kind's expected types, the failure is a ClassCastException at
 * click time, not at construction.
 */
class MultiClickListener(val kind: Int, val target: Any, val extra: Any) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> ic.a(
                target as Common.HyperlinkContent,
                extra as Function1<Any?, Unit>,
                view
            )

            1 -> p3_2.a_2.a(
                target as p3_2,
                extra as Common.GridSelectionImageItem,
                view
            )

            2 -> DevMenuFileIssueFragment.m(
                target as DevMenuFileIssueFragment,
                extra as Context,
                view
            )

            else -> {
                val target1 = target as CheckoutViewModel
                val extra1: ReceiptCallbacks = extra as ReceiptCallbacks
                // Any unavailable item ends the click with nothing shown and nothing sent.
                if (!target1.hasUnavailableItems()) {
                    var form = target1.customerForm
                    // Null form text counts as length 0, so null and empty text both take the else
                    // branch at the end, which sets showErrors to true instead of starting a
                    // payment.
                    if (((form.dataSource as MutableState2<CharSequence?>).value?.length
                            ?: 0) > 0
                    ) {
                        var gate = target1.paymentGate
                        // This check and the clearing below make the gate one-shot: once a request
                        // starts, later clicks stop here until something else sets
                        // canRequestPayment back to true.
                        if (gate.canRequestPayment) {
                            val target2 = (target1.cartStore.state as MutableState2<Selection?>).value?.items
                            // A null selection or an empty item list ends the click with the gate
                            // still open.
                            if (target2 != null && target2.isNotEmpty()) {
                                // The same total is used twice: divided by
                                // GatewayConstants.centsDivisor for the JSON totalPrice, and raw
                                // through toString for TransactionDetails.totalPrice.
                                val total = target1.calculateTotal()
                                // Cleared before the request is built, so the JSON step and
                                // submission below both run with the gate already closed.
                                gate.canRequestPayment = false
                                // Any JSONException thrown while building yields null, which skips
                                // the whole submission block below.
                                val googlePaySecond: JSONObject? = try {
                                    val request = GatewayConstants.baseRequest
                                    val allowedMethods = JSONArray()
                                    val cardMethod = GatewayConstants.cardPaymentMethod()
                                    // The card method gets a PAYMENT_GATEWAY tokenization spec
                                    // whose parameters are copied from
                                    // GatewayConfig.gatewayParameters, and it is the only entry in
                                    // allowedPaymentMethods.
                                    val tokenization = JSONObject()
                                    tokenization.put("type", "PAYMENT_GATEWAY")
                                    tokenization.put("parameters", JSONObject(GatewayConfig.gatewayParameters as Map<*, *>))
                                    cardMethod.put("tokenizationSpecification", tokenization)
                                    request.put("allowedPaymentMethods", allowedMethods.put(cardMethod))
                                    // setScale(2, HALF_EVEN) always gives two decimals: with a
                                    // divisor of 100, a total of 1999 becomes "19.99" and 500
                                    // becomes "5.00", and a quotient of 0.125 rounds to "0.12".
                                    val centsToString = BigDecimal(total).divide(GatewayConstants.centsDivisor)
                                        .setScale(2, RoundingMode.HALF_EVEN).toString()
                                    val transactionInfo = JSONObject()
                                    transactionInfo.put("totalPrice", centsToString)
                                    transactionInfo.put("totalPriceStatus", "FINAL")
                                    transactionInfo.put("countryCode", "US")
                                    transactionInfo.put("currencyCode", "USD")
                                    request.put("transactionInfo", transactionInfo)
                                    request.put("merchantInfo", GatewayConstants.merchantInfo)
                                    val shippingParameters = JSONObject()
                                    shippingParameters.put("phoneNumberRequired", false)
                                    shippingParameters.put("allowedCountryCodes", JSONArray(listOf("US")))
                                    request.put("shippingAddressParameters", shippingParameters)
                                    // A US shipping address is required, and no phone number is
                                    // requested.
                                    request.put("shippingAddressRequired", true)
                                    request
                                } catch (e: JSONException) {
                                    null
                                }
                                if (googlePaySecond != null) {
                                    val firstDefined = googlePaySecond.toString()
                                    Checks.checkNotNull(firstDefined, "paymentDataRequestJson cannot be null!")
                                    val n_ = TransactionDetails()
                                    n_.totalPrice = total.toString()
                                    n_.totalPriceStatus = 3
                                    n_.currencyCode = "USD"
                                    Checks.checkPresent("USD", "currencyCode must be set!")
                                    val totalPriceStatus = n_.totalPriceStatus
                                    // Going by the messages below, 2 means an estimated price and
                                    // 3 a final one; 1 passes with no further check, 2 and 3 need
                                    // a price, and any other value throws
                                    // IllegalArgumentException.
                                    if (totalPriceStatus != 1) {
                                        if (totalPriceStatus != 2) {
                                            if (totalPriceStatus != 3) {
                                                throw java.lang.IllegalArgumentException("totalPriceStatus must be set to one of WalletConstants.TotalPriceStatus!")
                                            }
                                        } else {
                                            Checks.checkPresent(
                                                n_.totalPrice,
                                                "An estimated total price must be set if totalPriceStatus is set to WalletConstants.TOTAL_PRICE_STATUS_ESTIMATED!"
                                            )
                                        }
                                    }
                                    // The status was set to 3 above, so this check always runs;
                                    // total.toString() supplies the required price.
                                    if (n_.totalPriceStatus == 3) {
                                        Checks.checkPresent(
                                            n_.totalPrice,
                                            "An final total price must be set if totalPriceStatus is set to WalletConstants.TOTAL_PRICE_STATUS_FINAL!"
                                        )
                                    }


                                    // The platform request is built from the gate's locationId and
                                    // the transaction details.
                                    val paymentRequest = GooglePay.createPaymentDataRequest(
                                        gate.locationId,
                                        n_
                                    )
                                    val firstDefined2 = gate.paymentsClient
                                    val paymentRequestBuilder = PaymentRequestBuilder.create()
                                    // The builder wraps the payment request as its handler, sets
                                    // autoResolve, and its built result is executed through the
                                    // gate's paymentsClient.
                                    paymentRequestBuilder.handler =
                                        TokenSource(paymentRequest, 28)
                                    paymentRequestBuilder.features = arrayOf(WalletFeatures.paymentFeature)
                                    paymentRequestBuilder.autoResolve = true
                                    paymentRequestBuilder.methodKey = 23707
                                    val build = paymentRequestBuilder.build()
                                    val hasPaymentMethods = firstDefined2.execute(1, build)
                                    // Completion arrives later through a TaskCallback that wraps
                                    // extra1, the ReceiptCallbacks, so results reach the caller
                                    // after onClick has returned.
                                    hasPaymentMethods.addCompleteListener(
                                        TaskCallback(
                                            extra1,
                                            18
                                        )
                                    )
                                }
                            }
                        }
                    } else {
                        (form.showErrors as MutableState2<Boolean>).value = true
                    }
                }
            }
        }
    }
}
