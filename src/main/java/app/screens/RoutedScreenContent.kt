package app.screens

import androidx.compose.runtime.Composer
import androidx.navigation.NavHostController as ActionScope
import androidx.navigation.NavBackStackEntry as BackStackEntry
import app.cards.ui.LoginScreens
import app.cards.ui.OtpScreen
import app.cards.ui.PinScreens
import app.signin2.LoginViewModel
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda
import androidx.compose.animation.AnimatedContentScope as ModalType

class RoutedScreenContent(
	private val viewModel: LoginViewModel,
	private val navigation: ActionScope,
	private val kind: Int
) : Lambda<Unit>(4), Function4<ModalType, BackStackEntry, Composer, Int, Unit> {

    override fun invoke(
        modalType: ModalType,
        entry: BackStackEntry,
        composer: Composer,
        changed: Int
    ) {
		// kind 0 sets up the PIN nav host and 1 the login route. Every other value falls through
		// to OTP navigation.
		when (kind) {
      0 -> PinScreens.setupNavHost(viewModel, navigation, composer, 72)
      1 -> {
        val args = entry.getArguments()
        val source = args?.getString("previousScreen")
        // previousScreen is copied only when present, so an entry without it keeps the view
        // model's earlier value.
        if (source != null) {
          viewModel.previousScreen = source
        }
        LoginScreens.LoginRoute(viewModel, navigation, composer, 72)
      }
      else -> OtpScreen.OtpNavigation(viewModel, navigation, composer, 72)
    }
	}
}
