package app.util2

import androidx.compose.material.AlertDialog
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import app.checkout.CheckoutViewModel
import app.navigation.NavigationState

/** Sizes the store screen lays out against. */
object LayoutConstants {
    /** Screen height in dp the store list leaves free below its last category. */
    const val SCREEN_HEIGHT = 800
}

/**
 * The item sheet asks before it adds an item from another store to a cart that holds items:
 * confirm adds, dismiss keeps the cart as it is.
 */
@Composable
fun ConfirmationDialog(onDismiss: () -> Unit, onConfirm: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Start a new order?") },
        text = { Text("Your cart has items from another store.") },
        confirmButton = { TextButton(onClick = onConfirm) { Text("OK") } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } }
    )
}

/**
 * The store screen's notice when the menu changed under the cart (syncCartWithMenu) or cart items
 * became unavailable: the view model's errorMessage until OK is tapped.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ItemSheetHandler(viewModel: CheckoutViewModel, modalBottomSheetState: ModalBottomSheetState) {
    if (!viewModel.showError.value) return
    AlertDialog(
        onDismissRequest = { viewModel.showError.value = false },
        text = { Text(viewModel.errorMessage.value) },
        confirmButton = { TextButton(onClick = { viewModel.showError.value = false }) { Text("OK") } }
    )
}

/**
 * The bar under the store screen. What it draws is not known from the code that is left; it draws
 * nothing for now.
 */
@Composable
fun BottomNavigationBar(navigationState: NavigationState?, navHostController: NavHostController, route: String) {
}
