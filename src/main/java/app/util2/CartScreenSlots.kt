package app.util2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.cart.CartManager
import app.checkout.CheckoutViewModel
import app.checkout.PaymentType
import app.checkout.TippingSelectionLambda
import app.payment.TippingState
import digital.purs.androidpurs.screens.store.TippingOption

// The cart screen's slots that only CartScreenLambda's kinds draw.

/** The cart's page: its lines, the tip and the total (CartScreenLambda kinds 5 and 6). */
@Composable
fun ContentPage(viewModel: CheckoutViewModel) {
    Column(Modifier.padding(horizontal = 24.dp)) {
        CartPanel(viewModel, Modifier)
        TipSection(viewModel)
        OrderTotals(viewModel, Modifier)
    }
}

/** The modifications chosen for the selected cart line, one ModificationLine each. */
@Composable
fun ModificationLine(viewModel: CheckoutViewModel) {
    val item = viewModel.cartStore.selectedItemState.value ?: return
    Column {
        item.modifiers.forEach { id -> ModificationLine(id, viewModel.modifierMap + viewModel.variationMap) }
    }
}

/** The phone number field; typing replaces the input field's text (TippingSelectionLambda kind 1). */
@Composable
fun ItemSheetComposables.phoneInputScreen(viewModel: CheckoutViewModel) {
    OutlinedTextField(
        value = viewModel.inputField.text.value,
        onValueChange = TippingSelectionLambda(viewModel, 1),
        modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
        label = { Text("Phone number") },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
    )
}

/** The tip choices, the selected one marked; a choice goes to [onSelect], then [onDismiss] closes the list. */
@Composable
fun tipSelector(selectedOption: MutableState<TippingOption>, onDismiss: () -> Unit, onSelect: (Any?) -> Unit) {
    Column {
        TippingState.orDefaultOptions(null).options.forEach { option ->
            Row(
                Modifier.fillMaxWidth().clickable { onSelect(option); onDismiss() }.padding(horizontal = 24.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                RadioButton(selected = option == selectedOption.value, onClick = null)
                Text(if (option.type == "PERCENTAGE") "${option.value?.toInt()}%" else option.type)
            }
        }
    }
}

/** The cart's header: the store the order goes to and how it is paid. */
@Composable
fun CategoryHeader(cart: CartManager, paymentType: PaymentType, modifier: Modifier) {
    Column(modifier.padding(horizontal = 24.dp)) {
        Text(cart.locationName.value, fontSize = 20.sp)
        Text(paymentType.name.replace('_', ' '), fontSize = 14.sp)
    }
}

/** The store's name over the cart. */
@Composable
fun StoreScaffold(viewModel: CheckoutViewModel, modifier: Modifier) {
    Text(viewModel.storeMenu.value?.name ?: "", modifier.padding(horizontal = 24.dp), fontSize = 20.sp)
}
