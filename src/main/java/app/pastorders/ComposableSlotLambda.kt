package app.pastorders

import androidx.compose.runtime.Composer
import app.util2.StoreClosedMessage
import app.util2.EmptyOrders
import app.util2.ComposerUtils

class ComposableSlotLambda(private val value: Int, private val StatusLocalKey: Int, private val variant: Int) : Function2<Composer, Int, Unit> {

  override fun invoke(composer: Composer, changed: Int) {
    // Variants 0 and 1 both show EmptyOrders, and any other shows StoreClosedMessage. Each call
    // ORs bit 1 into the flags before updateChangedFlags.
    when(variant) {
      0 ->  EmptyOrders(value, ComposerUtils.updateChangedFlags(StatusLocalKey or 1), composer)
      1 ->  EmptyOrders(value, ComposerUtils.updateChangedFlags(StatusLocalKey or 1), composer)
    else -> StoreClosedMessage(value, ComposerUtils.updateChangedFlags(StatusLocalKey or 1), composer)
    }
  }
}
