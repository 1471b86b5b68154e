package app.payment

import java.math.BigDecimal
import org.json.JSONArray
import org.json.JSONObject

/** The parts of Google Pay's JSON requests (API version 2.0, card payments, the merchant). */
object PaymentRequests {
    /** The request's API version; callers add the allowed payment methods to it. */
    val baseRequest: JSONObject = JSONObject()
        .put("apiVersion", 2)
        .put("apiVersionMinor", 0)

    /** A card payment method: the card networks and authentication methods accepted. */
    fun cardPaymentMethod(): JSONObject = JSONObject()
        .put("type", "CARD")
        .put(
            "parameters",
            JSONObject()
                .put("allowedAuthMethods", JSONArray().put("PAN_ONLY").put("CRYPTOGRAM_3DS"))
                .put("allowedCardNetworks", JSONArray().put("AMEX").put("DISCOVER").put("JCB").put("MASTERCARD").put("VISA")),
        )

    /** Cents per dollar: a total in cents divided by it gives the request's price. */
    val centsDivisor: BigDecimal = BigDecimal(100)

    /** The merchant shown on Google Pay's sheet. */
    val merchantInfo: JSONObject = JSONObject().put("merchantName", "Purs")
}
