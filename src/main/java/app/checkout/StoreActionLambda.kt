/*
 * Zero-argument callbacks on CheckoutViewModel: kind 0 sets isRefreshing, kind 1 clears it, and
 * any other kind bumps quantity and reloads order data.
 */
package app.checkout

import android.content.Context
import app.checkout.CheckoutViewModel
import kotlin.jvm.internal.Lambda

class StoreActionLambda(private val viewModel: CheckoutViewModel,
                        val context: Context, private val kind: Int) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> { 
                viewModel.isRefreshing.value = true
            }
            1 -> { 
                viewModel.isRefreshing.value = false
            }
            else -> {
                viewModel.quantity.value.toString()
                // The increment happens before loadOrderData starts, so quantity is already
                // updated when it runs, e.g. 2 becomes 3.
                viewModel.quantity.value = viewModel.quantity.value + 1
                viewModel.loadOrderData(context, false)
            }
        };
    }
}
