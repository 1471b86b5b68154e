package app.util2

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.order.ui.OrderItem
import app.order.ui.OrderItemConfig

/** The rows of an order list (ScreenContentLambda kind 2). */
object OrderItemList {
    /** One row: the item as text. */
    @Composable
    fun renderItem(item: OrderItem, config: OrderItemConfig, modifier: Modifier?) {
        Text(item.toString(), modifier ?: Modifier)
    }
}
