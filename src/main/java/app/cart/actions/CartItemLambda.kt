package app.cart.actions

import app.cart.CartManager

/** The remove button of cart row [index]: takes line ids[index] out of the cart's selection. */
class CartItemLambda(private val cart: CartManager, private val ids: List<Int>, private val index: Int) : () -> Unit {
    override fun invoke() {
        val selection = cart.cartSelection.value ?: return
        val line = ids[index]
        cart.cartSelection.value = selection.copy(items = selection.items.filterIndexed { i, _ -> i != line })
    }
}
