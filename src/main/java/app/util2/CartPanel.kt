/*
 * Lists the selected cart's items as text lines such as "2x Latte", coloured onBackground from the
 * Material theme, in a Column using the caller's modifier.
 */
package app.util2

import androidx.compose.foundation.layout.Column
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.checkout.CheckoutViewModel

/** The cart's lines, one per item: "Nx name". */
@Composable
fun CartPanel(viewModel: CheckoutViewModel, modifier: Modifier) {
    Column(modifier = modifier) {
        // A null selection or a null item list draws an empty column.
        viewModel.cartStore.cartSelection.value?.items?.forEach { line ->
            Text(text = "${line.quantity}x ${line.name}", color = MaterialTheme.colors.onBackground)
        }
    }
}
