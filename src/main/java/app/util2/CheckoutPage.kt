package app.util2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import app.checkout.CheckoutViewModel

/** The head of the cart's page: its title and the store the order goes to. */
@Composable
fun CheckoutPage(viewModel: CheckoutViewModel, navHostController: NavHostController, modifier: Modifier) {
    Column(modifier.padding(horizontal = 24.dp)) {
        Text("Your Order", fontSize = 22.sp)
        Text(viewModel.cartStore.locationName.value, fontSize = 16.sp)
    }
}
