/*
 * A no-argument callback that wraps the one recentlyOrderedItem in a single-element list and
 * passes it to the controller's cart manager with false as the second argument, whatever the
 * variant.
 */
package app.pastorders

import digital.purs.androidpurs.screens.pastOrders.RecentlyOrderedItem
import kotlin.collections.listOf
import app.pastorders.ui.OrderController

class ReorderItemAction(private val controller: OrderController, private val recentlyOrderedItem: RecentlyOrderedItem, private val variant: Int) : Function0<Unit> {

  override fun invoke() {
    when(variant) {
      0 ->  controller.cartManager.addRecentlyOrderedItems(listOf(recentlyOrderedItem), false)
    else -> controller.cartManager.addRecentlyOrderedItems(listOf(recentlyOrderedItem), false)
    }
  }
}
