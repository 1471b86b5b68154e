/*
 * FlowContent wraps the given content in a Box that carries the modifier, while CardList and
 * CardDetails each draw a padded Column with fixed text.
 */
package views

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import cards.CardItem
import cards.CardsState
import flows.FlowState
import streams.ItemStream

/** Composables that only ComposeContentLambda's restart kinds name. */

@Composable
fun FlowContent(stream: ItemStream, modifier: Modifier, flowState: FlowState, content: @Composable () -> Unit) {
    Box(modifier) {
        content()
    }
}

@Composable
fun CardList(cards: CardsState, padding: PaddingValues, navController: NavHostController, sheetState: ModalBottomSheetState) {
    // The padding passed in is applied to the column, so its content stays inside the given
    // insets.
    Column(Modifier.padding(padding)) {
        Text("Cards")
    }
}

@Composable
fun CardDetails(card: CardItem, padding: PaddingValues, onBack: () -> Unit, sheetState: ModalBottomSheetState) {
    Column(Modifier.padding(padding)) {
        // Tapping Back only calls onBack, so leaving the details screen is up to the caller.
        TextButton(onClick = onBack) {
            Text("Back")
        }
    }
}
