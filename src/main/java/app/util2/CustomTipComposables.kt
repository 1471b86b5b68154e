package app.util2

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.checkout.CheckoutViewModel
import app.checkout.TippingSelectionLambda
import app.checkout2.TippingSelectionAction
import digital.purs.androidpurs.screens.store.TippingOption

/** The cart's CUSTOM tip: the amount field and the arrow button that applies it. */
object CustomTipComposables {
    /** An arrow button; [onClick] runs only while [enabled]. */
    @Composable
    fun TipArrowButton(onClick: () -> Unit, enabled: Boolean, modifier: Modifier = Modifier) {
        IconButton(onClick = onClick, enabled = enabled, modifier = modifier) {
            Icon(Icons.AutoMirrored.Filled.ArrowForward, contentDescription = "apply custom tip")
        }
    }

    /**
     * Shown under the tip row (50dp high) while the selected option is CUSTOM: the amount is typed
     * in dollars ("2" or "2.50") into the view model's input field; the arrow selects a CUSTOM
     * option of that many cents, keeping the option's id, and closes [expanded].
     */
    @Composable
    fun CustomTipField(viewModel: CheckoutViewModel, subtotal: Int, expanded: MutableState<Boolean>) {
        val selected = viewModel.cartStore.tippingState.selectedOptionState.value
        if (selected.type != "CUSTOM") return
        val text = viewModel.inputField.text.value
        val cents = text.trim().toBigDecimalOrNull()?.takeIf { it.signum() >= 0 }?.movePointRight(2)?.toInt()
        val option = TippingOption(type = "CUSTOM", value = (cents ?: 0).toDouble(), id = selected.id)
        Row(Modifier.padding(top = 50.dp).fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            TextField(
                value = text,
                onValueChange = TippingSelectionLambda(viewModel, 1),
                modifier = Modifier.weight(1f),
                label = { Text("Custom tip") },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                singleLine = true,
            )
            TipArrowButton(TippingSelectionAction(viewModel, option, subtotal, expanded, 0), cents != null)
        }
    }
}
