/*
 * Zero-argument actions that add an item through viewModel.addItemToCart: kind 0 adds it directly,
 * and any other kind empties the cart first.
 */
package app.checkout

import kotlinx.coroutines.CoroutineScope
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.SnackbarHostState
import app.checkout.CheckoutViewModel
import kotlin.jvm.internal.Lambda

class StoreRefreshLambda(private val viewModel: CheckoutViewModel,
                         private val modifier: CoroutineScope,
                         private val layout: SnackbarHostState,
                         private val padding: ModalBottomSheetState,
                         private val isEnabled: Boolean,
                         private val kind: Int) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> { 
                viewModel.addItemToCart(modifier, layout, padding, isEnabled)
            }
            else -> {
                // The cart is replaced by an empty one tagged with the current store's name and
                // id, with empty strings used when no menu is loaded. The location dialog is then
                // closed before the item is added.
                viewModel.cartStore.setCart(
                    viewModel.storeMenu.value?.name ?: "",
                    viewModel.storeMenu.value?.id ?: "",
                    emptyList())

                viewModel.showLocationDialog.value = false
                viewModel.addItemToCart(modifier, layout, padding, isEnabled)
            }
        };
    }
}
