/*
 * Shows the orders screen's list. invoke runs a composable that reads the view model's orders
 * state and lays out one padded, full-width column per order: the store name, then the date and
 * formatted total on a second line. Because the rows come from a MutableState, each time refresh
 * assigns a new list the rows recompose.
 */
package app.orders

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.util2.MoneyFormat

/** The orders list inside the orders screen's SwipeRefresh: store, date and total of each order. */
class OrdersContent(
    private val screenState: OrdersScreenState,
    private val padding: PaddingValues,
    private val navController: NavHostController,
    private val sheetState: ModalBottomSheetState,
    private val dirty: Int,
    private val changed: Int,
    private val context: Context
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        val content: @Composable () -> Unit = { OrdersList(screenState) }
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(composer, 0)
    }
}

@Composable
private fun OrdersList(screenState: OrdersScreenState) {
    LazyColumn(Modifier.fillMaxSize()) {
        // Before the first successful refresh this is still the initial empty list, so no rows are
        // shown.
        items(screenState.viewModel.orders.value) { order ->
            Column(Modifier.fillMaxWidth().padding(16.dp)) {
                Text(order.location_name)
                // The month and day of the order's date and its customer_total, passed through
                // formatCents, share one line joined by a middle dot.
                Text(app.hours.ScheduleUtils.formatMonthDay(order.date_time) + " · " + MoneyFormat.formatCents(order.customer_total))
            }
        }
    }
}
