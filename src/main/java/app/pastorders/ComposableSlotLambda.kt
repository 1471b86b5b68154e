/*
 * A composable slot body held as an object. invoke draws EmptyOrders(value) when variant is 0 or
 * 1, and StoreClosedMessage(value) for any other variant, passing the composer straight through.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.pastorders

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.util2.StoreScreenContent.StoreClosedMessage
import app.util2.EmptyOrders
import androidx.compose.runtime.updateChangedFlags

class ComposableSlotLambda(private val value: Int, private val StatusLocalKey: Int, private val variant: Int) : Function2<Composer, Int, Unit> {

  override fun invoke(composer: Composer, changed: Int) {
    when(variant) {
      // The changed argument of invoke is ignored. The flags passed on are StatusLocalKey with its
      // lowest bit set, run through updateChangedFlags.
      0 ->  (@Composable { EmptyOrders(value) } as (Composer, Int) -> Unit).invoke(composer, updateChangedFlags(StatusLocalKey or 1))
      1 ->  (@Composable { EmptyOrders(value) } as (Composer, Int) -> Unit).invoke(composer, updateChangedFlags(StatusLocalKey or 1))
    else -> (@Composable { StoreClosedMessage(value) } as (Composer, Int) -> Unit).invoke(composer, updateChangedFlags(StatusLocalKey or 1))
    }
  }
}
