package app.util2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.DropdownMenu
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.navigation.NavHostController
import app.checkout.CartActionLambda
import app.checkout.CartScreenLambda
import app.checkout.CheckoutViewModel
import app.checkout2.CartContentLambda
import app.compose.lambdas.ScreenContentLambda
import coil.compose.AsyncImage

/**
 * The cart's tip choices: the store's tipping options, each with its amount on the subtotal, and
 * the CUSTOM amount's steps.
 */
@Composable
fun TipDropdown(viewModel: CheckoutViewModel, expanded: MutableState<Boolean>) {
    val cart = viewModel.cartStore
    DropdownMenu(expanded = expanded.value, onDismissRequest = { expanded.value = false }) {
        // ScreenContentLambda kind 2: the four options (TippingComposables.TipOptionItem, whose
        // TippingSelectionAction closes the menu, selects the option and writes its tip), with dividers.
        ScreenContentLambda(cart.tippingOptions.value, viewModel, expanded, 0, 2).invoke(this, currentComposer, 0)
    }
    // With CUSTOM chosen, the amount field shows under the tip row.
    CustomTipComposables.CustomTipField(viewModel)
}

/** The cart's error dialog: dismissing it closes it; "OK" also reloads the route. */
@Composable
fun ErrorDialog(state: MutableState<Boolean>, navHostController: NavHostController, route: String) {
    if (!state.value) return
    AlertDialog(
        onDismissRequest = { state.value = false },
        confirmButton = {
            TextButton(onClick = {
                state.value = false
                navHostController.navigate(route) { popUpTo(route) { inclusive = true } }
            }) { Text("OK") }
        },
        title = { Text("Oops! Something went wrong.") },
    )
}

/** A spinner over the whole screen while loading. */
@Composable
fun LoadingOverlay(isLoading: Boolean) {
    if (!isLoading) return
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
}

/** The cart's error (showError): its message (CartContentLambda kind 0) and button (CartScreenLambda kind 7; CartActionLambda's else kind). */
@Composable
fun CartDialogs(viewModel: CheckoutViewModel, navHostController: NavHostController) {
    if (!viewModel.showError.value) return
    AlertDialog(
        onDismissRequest = { viewModel.showError.value = false },
        // "Ok", or "Check if Order Went Through" (past orders) when the order's outcome is unknown.
        confirmButton = {
            TextButton(onClick = { CartActionLambda(viewModel, navHostController, 3).invoke() }) {
                CartScreenLambda(viewModel, 7).invoke(null, currentComposer, 0)
            }
        },
        text = { CartContentLambda(viewModel, 0).invoke(currentComposer, 0) },
    )
}

/** A grey block in place of the content while it loads. */
fun Modifier.loadingPlaceholder(isLoading: Boolean): Modifier =
    if (isLoading) this.clip(RoundedCornerShape(4)).background(Color.LightGray) else this
