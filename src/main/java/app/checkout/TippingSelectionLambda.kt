/*
 * Single-argument callback whose kind picks what the argument updates. Kind 1 sets the input field
 * text, kind 0 sets the note on the selected item, and any other kind stores a tipping option and
 * copies its value into the cart selection's tip.
 */
package app.checkout

import androidx.compose.runtime.MutableState
import app.checkout2.Selection
import app.checkout.CheckoutViewModel
import digital.purs.androidpurs.screens.store.TippingOption
import kotlin.jvm.internal.Lambda

class TippingSelectionLambda(val viewModel: CheckoutViewModel, val kind: Int) : Lambda<Unit>(1), Function1<Any?, Unit> {
    override fun invoke(input: Any?) {
        when(kind) {
            1 -> viewModel.inputField.text.value = input as String
            0 -> {
                val text = input as String
                var mutableState = viewModel.cartStore.selectedItemState
                // With no selected item the state stays null and the note is dropped.
                mutableState.value = mutableState.value?.copy(note = text)
            }
            else -> {
                val tipping = viewModel.cartStore.tippingState
                val tippingOption: TippingOption = input as TippingOption
                tipping.selectedOptionState.value = tippingOption
                val mutableState: MutableState<Selection?> = viewModel.cartStore.cartSelection
                // A null cart selection stays null. Otherwise tip becomes the option's value
                // through toInt, or null when the option has no value.
                mutableState.value = if (mutableState.value == null) null
                else mutableState.value!!.copy(tip = tippingOption.value?.toInt())
            }
        }
    }
}
