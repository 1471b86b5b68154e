package app.cart

import android.content.Context
import androidx.navigation.NavHostController
import app.checkout.CheckoutViewModel

/** The cart header's back (order/ui/ScreenContentLambda kind 5): leaves the cart for the screen before it. */
class CartClickLambda(
    private val viewModel: CheckoutViewModel,
    private val context: Context,
    private val navigator: NavHostController
) : () -> Unit {
    override fun invoke() {
        navigator.popBackStack()
    }
}
