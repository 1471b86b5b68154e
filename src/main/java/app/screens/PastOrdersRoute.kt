package app.screens

import android.content.Context
import androidx.compose.runtime.Composer
import app.checkout.CheckoutViewModel
import app.permission.PermissionViewModel
import app.pastorders.OrderViewModel
import androidx.navigation.NavHostController as ActionScope
import androidx.navigation.NavBackStackEntry as BackStackEntry
import app.ui.components.TippingController
import app.util2.CheckoutScreens
import app.navigation.AppNavGraph
import digital.purs.androidpurs.screens.pastOrders.PastOrderData
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda
import androidx.compose.animation.AnimatedContentScope as ModalType

class PastOrdersRoute(
	navGraph: AppNavGraph,
	private val viewModel: CheckoutViewModel,
	private val pastOrderViewModel: OrderViewModel,
	private val context: Context,
	private val orderState: PermissionViewModel,
	private val navigation: ActionScope
) : Lambda<Unit>(4), Function4<ModalType, BackStackEntry, Composer, Int, Unit> {

    override fun invoke(
        modalType: ModalType,
        entry: BackStackEntry,
        composer: Composer,
        changed: Int
    ) {
		val tipping: TippingController = viewModel.tippingController
		// pending is cleared first so a later recomposition does not restore the cart again. A
		// null source clears the selection.
		if (tipping.pending) {
			tipping.pending = false

			val cart = viewModel.cartStore
			val state = (tipping.source.getValue() as PastOrderData?)
			cart.cartState.setValue(state?.selection)

			viewModel.isEnabled.setValue(true)
			viewModel.isCheckingOut.setValue(false)
		}

		// This is the same restore for the debouncer, which also sets previousLocationId from
		// emptyText.
		val delegate = orderState.debouncer
		if (delegate.pending) {
			delegate.pending = false

			val cart = viewModel.cartStore
			val state = (delegate.source.getValue() as PastOrderData?)
			cart.cartState.setValue(state?.selection)

			viewModel.isEnabled.setValue(true)
			viewModel.isCheckingOut.setValue(false)

			viewModel.previousLocationId = orderState.emptyText
		}

		// The checkout route renders whether or not either restore ran.
		CheckoutScreens.CheckoutRoute(viewModel, navigation, composer, 72)
	}
}
