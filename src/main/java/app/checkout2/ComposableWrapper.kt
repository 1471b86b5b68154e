/*
 * Emits one cart item composable for a given SelectionItem and modifier: kind 0 shows
 * CartItemActions, and every other kind shows CartItemDetails. The stored flags, with the lowest
 * bit set, go through updateChangedFlags before the call; e.g. flags 6 becomes 7.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.checkout2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.checkout.CheckoutViewModel
import app.util2.CartItemActions
import app.util2.CartItemInfo as CartItemDetails
import kotlin.jvm.internal.Lambda

class ComposableWrapper(
    @JvmField val viewModel: CheckoutViewModel,
    @JvmField val item: SelectionItem,
    @JvmField val modifier: Modifier,
    @JvmField val flags: Int,
    @JvmField val kind: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            // Kind 0 is the only kind that shows the action controls.
            0 -> {
                (@androidx.compose.runtime.Composable { CartItemActions(viewModel, item, modifier) } as (Composer, Int) -> Unit).invoke(composer, updateChangedFlags(flags or 1))
            }
            1 -> {
                (@androidx.compose.runtime.Composable { CartItemDetails(viewModel, item, modifier) } as (Composer, Int) -> Unit).invoke(composer, updateChangedFlags(flags or 1))
            }
            else -> {
                (@androidx.compose.runtime.Composable { CartItemDetails(viewModel, item, modifier) } as (Composer, Int) -> Unit).invoke(composer, updateChangedFlags(flags or 1))
            }
        }
    }
}
