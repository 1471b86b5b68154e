/*
 * Applies an add (kind 0) or a remove (any other kind) of one line to the cart selection state
 * held by the view model's cart store. Both paths write a new Selection copy with a rebuilt items
 * list. They then recompute tipping from the subtotal and the currently selected tipping option,
 * and finish by calling syncCartWithMenu.
 */
package app.checkout2

import androidx.compose.runtime.MutableState
import app.checkout.CheckoutViewModel
import app.payment.TippingState as TipSelection
import digital.purs.androidpurs.screens.store.TippingOption
import java.util.UUID
import kotlin.jvm.internal.Lambda

class CartItemUpdater(
    @JvmField val viewModel: CheckoutViewModel,
    @JvmField val item: SelectionItem?,
    @JvmField val kind: Int,
) : Lambda<Unit>(0), Function0<Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            0 -> {
                val vm = viewModel
                val cart = vm.cartStore
                // Adding requires a non-null item; a null one throws here before any state
                // changes.
                val addedItem = item!!
                val modifierMap = vm.modifierMap
                val variationMap = vm.variationMap
                val state = cart.cartSelection as MutableState<Selection?>
                val value = state.value
                // A missing selection or items list starts from an empty list, but the write below
                // keeps a null selection null, so nothing is added in that case.
                val list = value?.items?.toMutableList() ?: ArrayList()
                val uuid = UUID.randomUUID()
                // Each added line gets its own id
                list.add(addedItem.copy(uuid = uuid))
                val value1 = state.value
                state.value = value1?.copy(items = list)
                // The subtotal is requested only after the new list has been stored in the
                // selection state.
                cart.updateTipping(
                    cart.calculateSubtotal(modifierMap, variationMap),
                    (cart.tippingState as TipSelection).selectedOptionState.value as TippingOption?,
                )
                vm.syncCartWithMenu()
            }
            else -> {
                val vm = viewModel
                val cart = vm.cartStore
                val modifierMap = vm.modifierMap
                val variationMap = vm.variationMap
                val removed = item
                if (removed != null) {
                    val state = cart.cartSelection as MutableState<Selection?>
                    val value = state.value
                    if (value != null) {
                        val items = value.items
                        if (items != null) {
                            val list = ArrayList<SelectionItem>()
                            for (entry in items) {
                                // Every entry sharing the removed item's uuid is dropped and order
                                // is kept; e.g. uuids A, B, A minus A leaves just B.
                                if (entry.uuid != removed.uuid) {
                                    list.add(entry)
                                }
                            }
                            val value1 = state.value
                            state.value = value1?.copy(items = list)
                            cart.updateTipping(
                                cart.calculateSubtotal(modifierMap, variationMap),
                                (cart.tippingState as TipSelection).selectedOptionState.value as TippingOption?,
                            )
                        }
                    }
                }
                // Runs even when the item, selection or items list is null and nothing was removed
                // or retipped.
                vm.syncCartWithMenu()
            }
        }
    }
}
