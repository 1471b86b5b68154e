/*
 * Draws HomeScreen when kind is 0 and PermissionScreen for any other kind. Both get the same
 * PermissionViewModel, the navigation controller and a null third argument. The back-stack entry
 * and its arguments are never read here.
 */
package app.screens

import androidx.compose.runtime.Composer
import androidx.navigation.NavHostController
import androidx.navigation.NavBackStackEntry
import app.permission.PermissionViewModel
import app.cards.ui.HomeScreen
import app.cards.ui.PermissionScreens
import kotlin.jvm.functions.Function4
import androidx.compose.runtime.Composable
import kotlin.jvm.internal.Lambda
import androidx.compose.animation.AnimatedContentScope

class PaymentRouteContent(
	private val viewModel: PermissionViewModel,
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
      0 -> (@Composable { HomeScreen(viewModel, navigation, null) } as (Composer, Int) -> Unit).invoke(composer, 72)
      else -> PermissionScreens.PermissionScreen(viewModel, navigation, null, composer, 72, 4)
    }
	}
}
