/*
 * Composable dispatcher that, by which, calls showBoxedContent, StoreScreenContent.categoryItem or
 * a0.Y_2.i. It casts the untyped modifier field to the argument each target needs. All three pass
 * enabled, plus state with bit 1 set through updateChangedFlags.
 */
package app.payment

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.updateChangedFlags
import app.util2.StoreScreenContent
import app.util2.showBoxedContent
import digital.purs.androidpurs.screens.store.Category

class ComposableCall(
    val modifier: Any,
    val enabled: Boolean,
    val state: Int,
    val which: Int,
  ) : (Composer, Int) -> Unit {
    /**
     * Puts the content lambda in the modifier slot and sets which to 0, so invoke routes it to
     * showBoxedContent.
     */
    constructor(enabled: Boolean, content: ComposableLambda, state: Int) : this(content, enabled, state, 0)

    override fun invoke(composer: Composer, flags: Int) {
      when(which) {
        0 -> showBoxedContent(
          enabled, modifier as ComposableLambda, composer, updateChangedFlags(state or 1))
        1 -> StoreScreenContent.categoryItem(
          modifier as Category, enabled, composer, updateChangedFlags(state or 1))
        else -> a0.Y_2.i(
          modifier as c0.y_2, enabled, composer, updateChangedFlags(state or 1))
      }

    }
  }
