package unnamed

import app.checkout.CheckoutViewModel
import digital.purs.androidpurs.screens.pastOrders.PastOrderData
import kotlinx.serialization.json.Json

/**
 * One-argument callbacks that capture two values; kind selects the callback. Only kind 5 is
 * written so far (the draft-order result of calculateTax); kinds 4 (order/ui/ScreenContentLambda)
 * and 6 (pastorders/ScreenLambda) belong to those screens and still have to be added here.
 */
class CaptureLambda(
  private val kind: Int,
  private val first: Any?,
  private val second: Any?,
) : (Any?) -> Unit {
  override fun invoke(a: Any?) {
    when (kind) {
      // The draft order comes back with the tax the server computed for the cart; a missing body
      // or a missing tax leaves the cart's tax as it was.
      5 -> {
        val json = first as Json
        val viewModel = second as CheckoutViewModel
        val body = a as String? ?: return
        val draft = json.decodeFromString(PastOrderData.serializer(), body)
        draft.tax?.let { tax -> viewModel.cartStore._taxAmount.intValue = tax }
      }
    }
  }
}
