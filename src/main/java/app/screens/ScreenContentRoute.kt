/*
 * Chooses a screen by kind: 0 draws PIN setup and any other value draws the terms dialog. Both get
 * the same BankLinkViewModel and navigation controller, so state from one is visible to the other.
 * The back-stack entry is ignored.
 */
package app.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.compose.lambdas.BankLinkViewModel
import androidx.navigation.NavHostController
import androidx.navigation.NavBackStackEntry
import app.util2.PinSetupScreen
import app.util2.TosDialog
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda
import androidx.compose.animation.AnimatedContentScope

class ScreenContentRoute(
	private val viewState: BankLinkViewModel,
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
      0 -> ((@Composable { PinSetupScreen(viewState, navigation) }) as (Composer, Int) -> Unit)(composer, 72)
      else -> ((@Composable { TosDialog(viewState, navigation) }) as (Composer, Int) -> Unit)(composer, 72)
    }
	}
}
