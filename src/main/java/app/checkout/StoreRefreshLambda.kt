package app.checkout

import scheduling.ComposeScope
import app.ui.components.BottomSheetState
import app.ui.components.SnackBarState
import kotlin.jvm.internal.Lambda

class StoreRefreshLambda(private val viewModel: CartViewModel,
                         private val modifier: ComposeScope,
                         private val layout: SnackBarState,
                         private val padding: BottomSheetState,
                         private val isEnabled: Boolean,
                         private val kind: Int) : Lambda<Unit>(0), Function0<Unit> {
    /**
     * Kind 0 adds the item straight away. Other kinds first point the cart at the current menu's
     * store with an empty list and close the location dialog.
     */
    override fun invoke() {
        when (kind) {
            0 -> { 
                viewModel.addItemToCart(modifier, layout, padding, isEnabled)
            }
            else -> {
                // Without a loaded menu, the store name and id are set to empty strings.
                viewModel.cartStore.setStore(
                    viewModel.storeMenu.value?.name ?: "",
                    viewModel.storeMenu.value?.id ?: "",
                    emptyList())

                viewModel.showLocationDialog.value = false
                viewModel.addItemToCart(modifier, layout, padding, isEnabled)
            }
        };
    }
}
