package unnamed

import app.checkout.CartViewModel
import app.util2.CartPanel
import app.util2.CartSelectionSummary
import app.util2.OrderTotals
import app.util2.TipSection
import h0.u_2
import h0.v_2
import ui.modifier.m_2

class SwitchLambda(
  private val viewModel: CartViewModel,
  private val modifier: m_2,
  private val flags: Int,
  private val kind: Int,
) : (u_2, Int) -> Unit {
  override fun invoke(composer: u_2, resultId: Int) {
    // Every branch gets the same flags with the lowest bit forced on. resultId is unused.
    val changed = v_2.T(flags or 1)
    when (kind) {
      // Kinds 0 and 1 both render OrderTotals. Any kind above 3 falls through to TipSection.
      0, 1 -> OrderTotals(viewModel, modifier, composer, changed)
      2 -> CartPanel(viewModel, modifier, composer, changed)
      3 -> CartSelectionSummary(viewModel, modifier, composer, changed)
      else -> TipSection(viewModel, modifier, composer, changed)
    }
  }
}
