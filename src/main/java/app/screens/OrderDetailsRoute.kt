/*
 * Shows one of three screens, chosen by kind: 0 shows navHost, 1 shows the past-order detail
 * screen, and any other value shows MainScreen. The holder, owner and callback fields are typed
 * Any and are cast only inside invoke, so the constructor arguments must match what the chosen
 * kind expects. A mismatch fails with a ClassCastException when the screen composes, not when the
 * object is built.
 */
package app.screens

import androidx.compose.runtime.Composer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavHostController
import androidx.navigation.NavBackStackEntry
import app.permission.PermissionViewModel
import app.pastorders.ui.OrderController
import app.scan.ScanDataState
import app.util2.navHost
import app.util2.PastOrderDetailScreen
import androidx.compose.material.ModalBottomSheetState
import app.cards.ui.MainScreen
import app.pastorders2.OrderDetailViewModel
import app.common.ScreenHost
import kotlin.jvm.functions.Function4
import androidx.compose.runtime.Composable
import kotlin.jvm.internal.Lambda
import androidx.compose.animation.AnimatedContentScope

class OrderDetailsRoute : Lambda<Unit>, Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {

	private val navigation: NavHostController
	private val kind: Int
	private val holder: Any
	private val owner: Any
	private val callback: Any

	/**
	 * Sets kind to 2, which reaches the else branch. The controller becomes owner, and the two
	 * sheet states become holder and callback.
	 */
	constructor(
		orderController: OrderController,
		sheetState: ModalBottomSheetState,
		sheetState2: ModalBottomSheetState,
		navigation: NavHostController
	) : super(4) {
		kind = 2
		this.owner = orderController
		this.holder = sheetState
		this.callback = sheetState2
		this.navigation = navigation
	}

	/**
	 * Kind 0 expects holder PermissionViewModel, owner OrderController and callback ScanDataState.
	 * Kind 1 expects holder OrderDetailViewModel, owner ScreenHost and callback LifecycleOwner.
	 */
	constructor(holder: ViewModel, owner: Any, navigation: NavHostController, callback: Any, kind: Int) : super(4) {
		this.kind = kind
		this.holder = holder
		this.owner = owner
		this.navigation = navigation
		this.callback = callback
	}

    override fun invoke(modalType: AnimatedContentScope, entry: NavBackStackEntry, composer: Composer, changed: Int) {
		when (kind) {
			0 -> {
				val viewModel = holder as PermissionViewModel
				val controller = owner as OrderController

				(@Composable { navHost(
					controller,
					viewModel,
					navigation,
					callback as ScanDataState) } as (Composer, Int) -> Unit).invoke(
					composer,
					4680
				)
			}

			1 -> {
				val orderId = entry.arguments?.getString("orderId")
				// parseBoolean gives true only for "true" in any case, so "TRUE" is true, while
				// "yes" or a missing argument is false.
				val fromCart = java.lang.Boolean.parseBoolean(entry.arguments?.getString("fromCart"))

				val model = holder as OrderDetailViewModel
				// These are written before the detail screen composes, so it reads this entry's
				// order. A missing orderId is stored as "".
				model.fromCart = fromCart
				model.orderId = orderId ?: ""

				(@Composable { PastOrderDetailScreen(
					model,
					owner as ScreenHost,
					navigation,
					androidx.compose.ui.Modifier,
					callback as LifecycleOwner) } as (Composer, Int) -> Unit).invoke(
					composer,
					33352
				)
			}

			else -> (@Composable { MainScreen(
				owner as OrderController,
				holder as ModalBottomSheetState,
				callback as ModalBottomSheetState,
				navigation) } as (Composer, Int) -> Unit).invoke(
				composer,
				4680
			)
		}
	}
}
