/*
 * Click handler that applies a tipping option at an index to the cart store and clears the
 * selected flag. Kinds 0 and 1 update tipping first and then clear the flag. Any other kind,
 * including 2 from the secondary constructor, first sets isRefreshing to true, clears the flag,
 * and only then updates tipping.
 */
package app.checkout2

import androidx.compose.runtime.MutableState
import app.checkout.CheckoutViewModel
import digital.purs.androidpurs.screens.store.TippingOption
import kotlin.jvm.internal.Lambda

class TippingSelectionAction(
    @JvmField val viewModel: CheckoutViewModel,
    @JvmField val option: TippingOption,
    @JvmField val index: Int,
    @JvmField val selected: MutableState<Boolean>,
    @JvmField val kind: Int,
) : Lambda<Unit>(0), Function0<Unit> {
    /**
     * Takes index first and always uses kind 2.
     */
    constructor(
        index: Int,
        viewModel: CheckoutViewModel,
        option: TippingOption,
        selected: MutableState<Boolean>,
    ) : this(viewModel, option, index, selected, 2)

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            0 -> {
                val cart = viewModel.cartStore
                cart.updateTipping(index, option)
                selected.value = false
            }
            1 -> {
                val cart = viewModel.cartStore
                cart.updateTipping(index, option)
                selected.value = false
            }
            else -> {
                val cart = viewModel.cartStore
                (cart.isRefreshing as MutableState<Boolean>).value = true
                selected.value = false
                cart.updateTipping(index, option)
            }
        }
    }
}
