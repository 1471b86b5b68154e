/*
 * Chooses a screen that shares one CheckoutViewModel by kind: 0 draws the store menu and any other
 * value draws the sub-map view. Both screens get the same navigation controller, so navigating
 * from either one acts on the same back stack. Entry arguments are not used.
 */
package app.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.checkout.CheckoutViewModel
import androidx.navigation.NavHostController
import androidx.navigation.NavBackStackEntry
import app.util2.StoreMenuScreen
import app.cards.ui.SubMapView
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda
import androidx.compose.animation.AnimatedContentScope

class PlainScreenRoute(
	private val viewModel: CheckoutViewModel,
	private val navigation: NavHostController,
	private val kind: Int
) : Lambda<Unit>(4), Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {

    override fun invoke(
        modalType: AnimatedContentScope,
        entry: NavBackStackEntry,
        composer: Composer,
        changed: Int
    ) {
		when (kind) {
      0 -> (@Composable { StoreMenuScreen.StoreMenuContent(viewModel, navigation) } as (Composer, Int) -> Unit).invoke(composer, 72)
      else -> SubMapView.SubMapContent(viewModel, navigation, composer, 72)
    }
	}
}
