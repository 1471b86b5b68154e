package app.util2

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.checkout.CheckoutViewModel

/** The cart's total line: the receipt's total row over the cart total. */
@Composable
fun OrderTotals(viewModel: CheckoutViewModel, modifier: Modifier = Modifier) {
    Box(modifier = modifier) {
        OrderTotals(CheckoutViewModel.formatPrice(viewModel.calculateTotal().toString()))
    }
}
