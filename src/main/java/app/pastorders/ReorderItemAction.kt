package app.pastorders

import digital.purs.androidpurs.screens.pastOrders.RecentlyOrderedItem
import app.discover.guides.ListUtils
import app.pastorders.ui.OrderController

class ReorderItemAction(private val controller: OrderController, private val recentlyOrderedItem: RecentlyOrderedItem, private val variant: Int) : Function0<Unit> {

  override fun invoke() {
    when(variant) {
      // Every variant does the same thing: it adds this one item to the cart with false as the
      // second argument.
      0 ->  controller.cart.addItems(ListUtils.singletonList(recentlyOrderedItem), false)
    else -> controller.cart.addItems(ListUtils.singletonList(recentlyOrderedItem), false)
    }
  }
}
