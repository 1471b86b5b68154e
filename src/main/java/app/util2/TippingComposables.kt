package app.util2

import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.checkout.CheckoutViewModel
import app.checkout2.TippingSelectionAction
import digital.purs.androidpurs.screens.store.TippingOption

/** The tip dropdown's parts (ScreenContentLambda kind 2 lists the options). */
object TippingComposables {
    /** One tip option: its label; choosing it closes the menu ([expanded]) and selects it. */
    @Composable
    fun TipOptionItem(option: TippingOption, viewModel: CheckoutViewModel, expanded: MutableState<Boolean>) {
        val cart = viewModel.cartStore
        val subtotal = cart.calculateSubtotal(viewModel.modifierMap, viewModel.variationMap)
        DropdownMenuItem(onClick = TippingSelectionAction(subtotal, viewModel, option, expanded)) {
            Text(cart.tippingState.formatOptionLabel(subtotal, option))
        }
    }
}
