/*
 * Chooses the startup content by environment. Outside an instant app, it resets order state and
 * then shows navHost. In an instant app, it shows the store scaffold. Each branch runs inside its
 * own replaceable group with its own key, so Compose keeps the two branches' slot state apart if
 * the environment result differs between compositions.
 */
package app.screens

import android.content.Context
import androidx.compose.runtime.Composer
import app.checkout.CheckoutViewModel
import app.permission.PermissionViewModel
import app.pastorders.ui.OrderController
import app.order.ui.OrderMode
import androidx.navigation.NavHostController
import androidx.navigation.NavBackStackEntry
import app.scan.ScanDataState
import app.util2.ScanTab as ScanMode
import app.order.panel.PanelMode
import app.navigation.AppNavGraph
import app.util2.navHost
import app.util2.StoreScreenContent
import app.environment.AppEnvironment
import kotlin.jvm.functions.Function4
import androidx.compose.runtime.Composable
import kotlin.jvm.internal.Lambda
import androidx.compose.animation.AnimatedContentScope

class StartupScreenRoute(
	navGraph: AppNavGraph,
	private val viewModel: CheckoutViewModel,
	private val orderState: PermissionViewModel,
	private val context: Context,
	private val appViewModel: OrderController,
	private val actions: ScanDataState,
	private val navigation: NavHostController
) : Lambda<Unit>(4), Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {

    override fun invoke(
        modalType: AnimatedContentScope,
        entry: NavBackStackEntry,
        composer: Composer,
        changed: Int
    ) {
		if (!AppEnvironment.isInstantApp2(context)) {
			// startReplaceableGroup and endReplaceableGroup must pair within the same branch. An
			// early return between them would leave the group open.
			composer.startReplaceableGroup(-1399845349)
			// These writes happen on every composition of this route, before navHost reads them.
			// So each time this runs, it resets order mode to Order, the panel to Standard and the
			// tab to Discover.
			appViewModel.selectedOption.value = OrderMode.Order

			val uiState = appViewModel.uiState
			// The past-order locationId is replaced by the cart manager's previousLocationId,
			// which may differ from what was shown last.
			uiState.pastOrderViewModel.locationId.value = appViewModel.cartManager.previousLocationId
			uiState.panelMode.value = PanelMode.Standard

			actions.selectedTab.value = ScanMode.DISCOVER

			(@Composable { navHost(appViewModel, orderState, navigation, actions) } as (Composer, Int) -> Unit).invoke(composer, 4680)
			composer.endReplaceableGroup()
		} else {
			composer.startReplaceableGroup(-1399845089)
			(@Composable { StoreScreenContent.StoreScaffold(viewModel, navigation) } as (Composer, Int) -> Unit).invoke(composer, 72)
			composer.endReplaceableGroup()
		}
	}
}
