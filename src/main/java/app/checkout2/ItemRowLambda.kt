/*
 * Renders CartItemRow for one cart item, together with the tipping bottom sheet state and a
 * modifier. Both kinds take the same path; the stored flags are passed through updateChangedFlags
 * with the lowest bit set, e.g. flags 0 becomes 1.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.checkout2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.checkout.CheckoutViewModel
import app.util2.ItemDetails as CartItemRow
import androidx.compose.material.ModalBottomSheetState
import kotlin.jvm.internal.Lambda

/**
 * item is nullable here, unlike in ComposableWrapper, and is handed on as is.
 */
class ItemRowLambda(
    @JvmField val viewModel: CheckoutViewModel,
    @JvmField val item: SelectionItem?,
    @JvmField val tipping: ModalBottomSheetState,
    @JvmField val modifier: Modifier,
    @JvmField val flags: Int,
    @JvmField val kind: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                (@androidx.compose.runtime.Composable { CartItemRow(viewModel, item, tipping, modifier) } as (Composer, Int) -> Unit).invoke(composer, updateChangedFlags(flags or 1))
            }
            else -> {
                (@androidx.compose.runtime.Composable { CartItemRow(viewModel, item, tipping, modifier) } as (Composer, Int) -> Unit).invoke(composer, updateChangedFlags(flags or 1))
            }
        }
    }
}
