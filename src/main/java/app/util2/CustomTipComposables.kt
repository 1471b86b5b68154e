package app.util2

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.filled.Clear
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.checkout.CheckoutViewModel
import app.checkout.TippingSelectionLambda
import app.ui.screens.ScreenActionLambda
import app.ui.screens.TipAdjustLambda

/** The cart's CUSTOM tip: the amount with its -$1 and +$1 steps and its clear button. */
object CustomTipComposables {
    /** An arrow button; [onClick] runs only while [enabled]. */
    @Composable
    fun TipArrowButton(onClick: () -> Unit, enabled: Boolean, modifier: Modifier = Modifier) {
        IconButton(onClick = onClick, enabled = enabled, modifier = modifier) {
            Icon(Icons.AutoMirrored.Filled.ArrowForward, contentDescription = "apply custom tip")
        }
    }

    /**
     * Shown under the tip row (50dp high) while the selected option is CUSTOM: -$1 and +$1 move the
     * option's amount (cents) by a dollar (TipAdjustLambda 0 / else), clear sets it to 0
     * (ScreenActionLambda kind 0); each selects the changed option and writes its tip
     * (TippingSelectionLambda kind 2).
     */
    @Composable
    fun CustomTipField(viewModel: CheckoutViewModel) {
        @Suppress("UNCHECKED_CAST")
        val tipState = viewModel.cartStore.tippingState.selectedOptionState as MutableState<Any?>
        val selected = viewModel.cartStore.tippingState.selectedOptionState.value
        if (selected.type != "CUSTOM") return
        val amount = selected.value?.toInt() ?: 0
        val onTipChanged = TippingSelectionLambda(viewModel, 2)
        val amountText = viewModel.inputField.text
        val focusManager = LocalFocusManager.current
        Row(Modifier.padding(top = 50.dp).fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            TextButton(TipAdjustLambda(amount, tipState, onTipChanged, amountText, 0)) { Text("-$1") }
            Text(CheckoutViewModel.formatPrice(amount.toString()), Modifier.weight(1f), textAlign = TextAlign.Center)
            TextButton(TipAdjustLambda(amount, tipState, onTipChanged, amountText, 1)) { Text("+$1") }
            IconButton({ ScreenActionLambda(onTipChanged, tipState, amountText, focusManager).invoke() }) {
                Icon(Icons.Filled.Clear, contentDescription = "clear custom tip")
            }
        }
    }
}
