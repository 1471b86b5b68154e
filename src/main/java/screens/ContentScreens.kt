/*
 * Screen-level composables that take models and navigation and sheet states and build simple
 * layouts from a few of them: nullable strings fall back to empty text, slots share a box, content
 * fades with visibility, and a top bar pops the back stack.
 */
package screens

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.navigation.NavHostController
import app.compose.lambdas.ContentActions
import app.pastorders.OrderViewModel
import app.ui.compose.ContentModel
import app.util2.OrdersContent
import cards.CardsState
import checkout.CheckoutState
import layout.LayoutSpec
import pages.PageData
import titles.TitleState
import viewmodels.PageViewModel

/** Composables that only ComposeContentLambda's restart kinds name. */

@Composable
fun SheetScreen(model: ContentModel, navController: NavHostController, sheetState: ModalBottomSheetState, actions: ContentActions) {
    Box {}
}

@Composable
fun PageScreen(page: PageData, viewModel: PageViewModel, navController: NavHostController, sheetState: ModalBottomSheetState) {
    Box {}
}

@Composable
fun MessageDialog(messageId: Int?, message: String?, sheetState: ModalBottomSheetState, secondSheetState: ModalBottomSheetState) {
    // A null message shows as empty text rather than being left out.
    Text(message ?: "")
}

@Composable
fun HeaderText(title: String?, subtitle: String?, alignment: Alignment, modifier: Modifier) {
    Box(modifier, contentAlignment = alignment) {
        Column {
            Text(title ?: "")
            Text(subtitle ?: "")
        }
    }
}

@Composable
fun InfoRow(first: String?, second: String?, third: String?, fourth: String?) {
    Row {
        // The four values sit side by side in one row with no spacing; a null one becomes empty
        // text.
        Text(first ?: "")
        Text(second ?: "")
        Text(third ?: "")
        Text(fourth ?: "")
    }
}

@Composable
fun MeasuredContent(spec: LayoutSpec, modifier: Modifier, first: @Composable () -> Unit, second: @Composable () -> Unit) {
    // Both slots go in the same Box, so second is drawn over first where they overlap.
    Box(modifier) {
        first()
        second()
    }
}

@Composable
fun AnimatedContentBox(visible: Boolean?, modifier: Modifier, spec: FiniteAnimationSpec<Float>, content: @Composable () -> Unit) {
    // A null or false visible both target alpha 0; only true targets 1, and spec sets how the
    // change animates.
    val alpha = animateFloatAsState(if (visible == true) 1f else 0f, spec)
    // Content stays composed and laid out while faded, since only its alpha changes.
    Box(modifier.alpha(alpha.value)) {
        content()
    }
}

@Composable
fun TitleBar(title: String?, titleState: TitleState, navController: NavHostController, modifier: Modifier) {
    // The back arrow pops one destination off navController; a null title shows as empty text.
    TopAppBar(
        title = { Text(title ?: "") },
        modifier = modifier,
        navigationIcon = {
            IconButton(onClick = { navController.popBackStack() }) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
            }
        }
    )
}

@Composable
fun OrderScreen(cards: CardsState, orderViewModel: OrderViewModel, navController: NavHostController, checkout: CheckoutState) {
    // Only the order view model and nav controller are passed on.
    OrdersContent(orderViewModel, navController)
}
