/*
 * Renders one checkout screen chosen by kind and passes the same view model, NavHostController and
 * Modifier to each. Kind 0 shows the payment details section, kind 1 the checkout page, and any
 * other kind the empty-cart UI.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.navigation.NavHostController
import app.checkout.CheckoutViewModel
import app.util2.CheckoutPage
import app.util2.EmptyCartUi
import app.util2.PaymentDetailsSection
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

class DispatchLambda(
  private val viewModel: CheckoutViewModel,
  private val action: NavHostController,
  private val modifier: Modifier,
  private val flags: Int,
  private val kind: Int,
) : (Composer, Int) -> Unit {
  override fun invoke(composer: Composer, resultId: Int) {
    // Computed once with bit 0 set, so every branch receives the same changed flags.
    val changed = updateChangedFlags(flags or 1)
    when (kind) {
      0 -> (@Composable { viewModel.PaymentDetailsSection(action, modifier) } as (Composer, Int) -> Unit).invoke(composer, changed)
      1 -> (@Composable { CheckoutPage(viewModel, action, modifier) } as (Composer, Int) -> Unit).invoke(composer, changed)
      else -> EmptyCartUi.EmptyCart(viewModel, action, modifier, composer, changed)
    }
  }
}
