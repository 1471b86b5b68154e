/*
 * Applies a pending past-order selection before showing the checkout route. Two one-shot flags can
 * each be pending: one on the tipping controller and one on the permission view model's debouncer.
 * Each pending flag copies the selection from its source into the cart, enables the flow and
 * clears checking-out. The debouncer path also restores the previous location id.
 */
package app.screens

import android.content.Context
import androidx.compose.runtime.Composer
import app.checkout.CheckoutViewModel
import app.permission.PermissionViewModel
import app.pastorders.OrderViewModel
import androidx.navigation.NavHostController
import androidx.navigation.NavBackStackEntry
import app.tipping.TippingController
import app.util2.CheckoutRoute
import app.navigation.AppNavGraph
import digital.purs.androidpurs.screens.pastOrders.PastOrderData
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda
import androidx.compose.animation.AnimatedContentScope

class PastOrdersRoute(
	navGraph: AppNavGraph,
	private val viewModel: CheckoutViewModel,
	private val pastOrderViewModel: OrderViewModel,
	private val context: Context,
	private val orderState: PermissionViewModel,
	private val navigation: NavHostController
) : Lambda<Unit>(4), Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {

    override fun invoke(
        modalType: AnimatedContentScope,
        entry: NavBackStackEntry,
        composer: Composer,
        changed: Int
    ) {
		val tipping: TippingController = viewModel.tippingController
		// The flag is cleared before its data is used, so later recompositions do not apply the
		// same selection again.
		if (tipping.pending) {
			tipping.pending = false

			val cart = viewModel.cartStore
			// A null source clears the cart selection to null instead of leaving the old one.
			val state = (tipping.source.value as PastOrderData?)
			cart.cartSelection.value = state?.selection

			viewModel.isEnabled.value = true
			viewModel.isCheckingOut.value = false
		}

		// If both flags are pending, this block runs second, so its selection is the one that
		// stays.
		val delegate = orderState.debouncer
		if (delegate.pending) {
			delegate.pending = false

			val cart = viewModel.cartStore
			val state = (delegate.source.value as PastOrderData?)
			cart.cartSelection.value = state?.selection

			viewModel.isEnabled.value = true
			viewModel.isCheckingOut.value = false

			viewModel.previousLocationId = orderState.emptyText
		}

		(@androidx.compose.runtime.Composable { CheckoutRoute(viewModel, navigation) } as (Composer, Int) -> Unit).invoke(composer, 72)
	}
}
