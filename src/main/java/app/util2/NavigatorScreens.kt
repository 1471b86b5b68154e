package app.util2

import androidx.compose.runtime.Composer
import androidx.navigation.NavHostController
import common.header

/*
 * Screens of one navigator that only app/ui/compose/ScreenContentWrapper.kt restarts (variants 1,
 * 2/3 and 4); no first-commit file declares them. Each is the screen's top bar, whose back arrow
 * pops the navigator, as transactionsTopBar draws its own.
 */

/** Variant 1: the profile screen's top bar. */
fun profileTopBar(navigator: NavHostController, composer: Composer, changed: Int) = ProfileScreensKt.compose(composer) {
    header("PROFILE", onBack = { navigator.popBackStack() })
}

/** Variants 2 and 3: the store screen. */
fun StoreScreenContent(navigator: NavHostController, composer: Composer, changed: Int) = ProfileScreensKt.compose(composer) {
    header("STORE", onBack = { navigator.popBackStack() })
}

/** Variant 4: the checkout screen (CheckoutScreens.CheckoutContent). */
fun CheckoutContent(navigator: NavHostController, composer: Composer, changed: Int) = ProfileScreensKt.compose(composer) {
    header("CHECKOUT", onBack = { navigator.popBackStack() })
}
