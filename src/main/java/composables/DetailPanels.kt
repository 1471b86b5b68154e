/*
 * Shows an order's details as their string form in a single column, using the caller's modifier or
 * a bare Modifier when none is given.
 */
package composables

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import orders.OrderDetails
import params.ContentState

/** The panel of ThreeArgumentLambda kind 0: an order's details. */
object DetailPanels {
    @Composable
    fun detailPanel(details: OrderDetails, state: ContentState, modifier: Modifier?) {
        // A null modifier falls back to the empty Modifier.
        Column(modifier ?: Modifier) { Text(details.toString()) }
    }
}
