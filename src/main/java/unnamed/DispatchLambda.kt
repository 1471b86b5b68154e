package unnamed

import T1.C_2
import app.checkout.CartViewModel
import app.util2.CheckoutPage
import app.util2.EmptyCart
import app.util2.PaymentDetailsSection
import h0.u_2
import h0.v_2
import ui.modifier.m_2

/**
 * One class serves three composables: kind 0 renders PaymentDetailsSection, 1 CheckoutPage, and
 * any other value EmptyCart.
 */
class DispatchLambda(
  private val viewModel: CartViewModel,
  private val action: C_2,
  private val modifier: m_2,
  private val flags: Int,
  private val kind: Int,
) : (u_2, Int) -> Unit {
  override fun invoke(composer: u_2, resultId: Int) {
    // The lowest bit of flags is always set before v_2.T. resultId is ignored.
    val changed = v_2.T(flags or 1)
    when (kind) {
      0 -> PaymentDetailsSection(viewModel, action, modifier, composer, changed)
      1 -> CheckoutPage(viewModel, action, modifier, composer, changed)
      else -> EmptyCart(viewModel, action, modifier, composer, changed)
    }
  }
}
