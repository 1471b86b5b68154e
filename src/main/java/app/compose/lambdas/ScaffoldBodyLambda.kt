/*
 * Adapts a composable to Scaffold's content signature: invoke receives the Scaffold's padding and
 * composer, then shows CardDetails for the captured card with that padding, the back callback and
 * the sheet state.
 */
package app.compose.lambdas

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import cards.CardItem
import views.CardDetails

/** The card-details screen's Scaffold body (ComposeContentLambda kind 17): the card's details inside the padding. */
class ScaffoldBodyLambda(
    val card: CardItem,
    val onBack: () -> Unit,
    val sheetState: ModalBottomSheetState,
    val changedFlags: Int,
    val kind: Int
) : (PaddingValues, Composer, Int) -> Unit {
    /**
     * The inner composable runs in the given composer with 0 as its changed flags, not the changed
     * value received here.
     */
    override fun invoke(padding: PaddingValues, composer: Composer, changed: Int) {
        (@Composable { CardDetails(card, padding, onBack, sheetState) } as (Composer, Int) -> Unit).invoke(composer, 0)
    }
}
