/*
 * Renders one checkout section for the stored view model and Modifier, chosen by kind. Kinds 0 and
 * 1 both show order totals, 2 the cart panel, 3 the cart selection summary, and any other kind the
 * tip section.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import app.checkout.CheckoutViewModel
import app.util2.CartPanel
import app.util2.StoreScreenContent.CartSelectionSummary
import app.util2.OrderTotals
import app.util2.TipSection
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

class SwitchLambda(
  private val viewModel: CheckoutViewModel,
  private val modifier: Modifier,
  private val flags: Int,
  private val kind: Int,
) : (Composer, Int) -> Unit {
  override fun invoke(composer: Composer, resultId: Int) {
    // Bit 0 is set on the stored flags, and this one result is shared by every branch.
    val changed = updateChangedFlags(flags or 1)
    when (kind) {
      0, 1 -> (@Composable { OrderTotals(viewModel, modifier) } as (Composer, Int) -> Unit).invoke(composer, changed)
      2 -> (@Composable { CartPanel(viewModel, modifier) } as (Composer, Int) -> Unit).invoke(composer, changed)
      3 -> (@Composable { CartSelectionSummary(viewModel, modifier) } as (Composer, Int) -> Unit).invoke(composer, changed)
      else -> (@Composable { TipSection(viewModel, modifier) } as (Composer, Int) -> Unit).invoke(composer, changed)
    }
  }
}
