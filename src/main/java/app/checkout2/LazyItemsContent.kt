/*
 * Renders one row of a lazy list by index, for one of three list types chosen by kind: a cart item
 * (kind 0), a guide item (kind 1) or a transaction (any other kind). viewModel is typed loosely
 * and cast per kind, so the kind must match the view model passed in or the cast fails. Each
 * branch adds whether index changed to the changed flags, then either skips or renders, passing
 * derived flags to the row composable.
 */
package app.checkout2

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.compose.runtime.Composable
import app.cards.ui.transactionRow
import app.permission.TransactionsViewModel
import app.checkout.CheckoutViewModel
import app.discover.guides.GuideItem
import app.pastorders.ui.OrderController
import app.util2.ItemDetails as CartItemRow
import androidx.compose.material.ModalBottomSheetState
import digital.purs.androidpurs.screens.locations.PursTransaction
import kotlin.jvm.internal.Lambda

class LazyItemsContent(
    @JvmField val viewModel: ViewModel,
    @JvmField val tipping: ModalBottomSheetState,
    @JvmField val flags: Int,
    @JvmField val kind: Int,
) : Lambda<Unit>(4), Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                // When changed has no 0x70 bits, 32 or 16 is added depending on whether index
                // changed; e.g. changed 128 with an unchanged index gives 144, which passes the
                // skip test, while a changed index gives 160, which masks to 128 and renders.
                val dirty = if ((changed and 0x70) == 0) changed or (if (composer.changed(index)) 32 else 16) else changed
                if ((dirty and 0x2d1) == 144 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val vm = viewModel as CheckoutViewModel
                    // A null selection or items list gives a null item; otherwise get throws when
                    // index is outside the list.
                    val value = (vm.cartStore.cartSelection as MutableState<*>).value as Selection?
                    val item = value?.items?.get(index)
                    (@Composable { CartItemRow(vm, item, tipping, Modifier) } as (Composer, Int) -> Unit).invoke(composer, 0x248 or ((flags shl 3) and 0x380))
                }
            }
            1 -> {
                var dirty = changed
                if ((dirty and 0x70) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                if ((dirty and 0x2d1) == 144 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Guide cards have a fixed 300 dp width with 12 dp end padding.
                    val modifier = Modifier.width(300.dp).padding(end = 12.dp)
                    (@Composable { GuideItem(
                        viewModel as OrderController,
                        index,
                        tipping,
                        modifier,
                    ) } as (Composer, Int) -> Unit).invoke(
                        composer,
                        (dirty and 0x70) or 0xe08 or ((flags shl 3) and 0x380),
                    )
                }
            }
            else -> {
                val dirty = if ((changed and 0x70) == 0) changed or (if (composer.changed(index)) 32 else 16) else changed
                if ((dirty and 0x2d1) == 144 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val vm = viewModel as TransactionsViewModel
                    // getOrNull turns an out-of-range index into a null transaction instead of
                    // throwing.
                    val list = vm.transactions.value as List<*>?
                    val transaction = list?.getOrNull(index) as PursTransaction?
                    (@Composable { transactionRow(vm, transaction, tipping) } as (Composer, Int) -> Unit).invoke(composer, (flags and 0x380) or ((flags and 0xe) or 0x240))
                }
            }
        }
    }
}
