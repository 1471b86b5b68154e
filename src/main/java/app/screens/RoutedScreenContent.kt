/*
 * Chooses a sign-in screen by kind: 0 draws the PIN nav host, 1 draws the login route and any
 * other value draws OTP navigation. All three share one LoginViewModel. Only kind 1 reads the
 * back-stack entry.
 */
package app.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavHostController
import androidx.navigation.NavBackStackEntry
import app.cards.ui.LoginScreens
import app.cards.ui.OtpNavigation
import app.cards.ui.PinScreens
import app.signin2.LoginViewModel
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda
import androidx.compose.animation.AnimatedContentScope

class RoutedScreenContent(
	private val viewModel: LoginViewModel,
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
      0 -> ((@Composable { PinScreens.setupNavHost(viewModel, navigation) }) as (Composer, Int) -> Unit)(composer, 72)
      1 -> {
        val args = entry.arguments
        val source = args?.getString("previousScreen")
        // When the argument is missing, the value stored earlier is kept, so an older
        // previousScreen can carry over. It is set before LoginRoute composes so the route sees
        // it.
        if (source != null) {
          viewModel.previousScreen = source
        }
        ((@Composable { LoginScreens.LoginRoute(viewModel, navigation) }) as (Composer, Int) -> Unit)(composer, 72)
      }
      else -> ((@Composable { OtpNavigation(viewModel, navigation) }) as (Composer, Int) -> Unit)(composer, 72)
    }
	}
}
