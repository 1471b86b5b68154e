/*
 * Carries fixed SummaryRow arguments and renders that row whenever it is invoked as composable
 * content, reinterpreting timestamp's bits as a packed Color value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import app.util2.SummaryRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.graphics.Color

class ContentLambda(
  private val title: String,
  private val subtitle: String,
  private val count: Int?,
  private val timestamp: Long,
  private val enabled: Boolean,
  private val flags: Int,
  private val modifierBits: Int,
) : (Composer, Int) -> Unit {
  /**
   * Bit 0 is set on the stored flags before they reach updateChangedFlags.
   */
  override fun invoke(composer: Composer, resultId: Int) {
    (@Composable { SummaryRow(title, subtitle, count, Color(timestamp.toULong()), enabled) } as (Composer, Int) -> Unit).invoke(composer, updateChangedFlags(flags or 1))
  }
}
