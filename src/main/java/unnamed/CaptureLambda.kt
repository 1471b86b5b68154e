package unnamed

import app.checkout.CheckoutViewModel
import app.checkout2.OrderAmountSummary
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
      // The draft order comes back as the amounts the server computed for the cart; the cart takes
      // its tax. A missing body leaves the cart's tax as it was.
      5 -> {
        val json = first as Json
        val viewModel = second as CheckoutViewModel
        val body = a as String? ?: return
        val summary = json.decodeFromString(OrderAmountSummary.serializer(), body)
        viewModel.cartStore._taxAmount.intValue = summary.tax_money.amount
      }
    }
  }
}
