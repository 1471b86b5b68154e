package composables

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import orders.OrderDetails
import params.ContentState

/** The panel of ThreeArgumentLambda kind 1: the summary of a panel model's details. */
object SummaryPanels {
    @Composable
    fun summaryPanel(details: OrderDetails, state: ContentState, expanded: Boolean) {
        Column(Modifier) { Text(details.toString()) }
    }
}
