package unnamed

import app.util2.SummaryRow
import h0.u_2
import h0.v_2

class ContentLambda(
  private val title: String,
  private val subtitle: String,
  private val count: Int?,
  private val timestamp: Long,
  private val enabled: Boolean,
  private val flags: Int,
  private val modifierBits: Int,
) : (u_2, Int) -> Unit {
  /**
   * Passes flags with the lowest bit set through v_2.T. resultId is unused.
   */
  override fun invoke(composer: u_2, resultId: Int) {
    SummaryRow(title, subtitle, count, timestamp, enabled, composer, v_2.T(flags or 1), modifierBits)
  }
}
