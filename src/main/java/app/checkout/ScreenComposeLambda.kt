/*
 * Wraps one composable screen call, chosen by an integer kind, as a (Composer, Int) function so it
 * can be invoked again later with the same view model, action scope and change flags. Kinds 0 to
 * 18 pick store menu, checkout or store content pieces, and any other kind falls through to the
 * card screen.
 */
package app.checkout

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.cards.ui.CardScreens
import app.ui.ActionScope
import app.util2.CheckoutScreens
import app.util2.StoreMenuScreen
import app.util2.StoreScreenContent
import kotlin.jvm.internal.Lambda

// Recomposes the screen selected by kind with the captured arguments.
class ScreenComposeLambda(private val viewModel: CartViewModel,
                          private val navigator: ActionScope,
                          private val changed_: Int,
                          private val kind: Int) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    /**
     * The incoming changed value is ignored. Each call rebuilds its flags from the captured
     * changed_ with the lowest bit set, which in Compose's convention forces the callee to
     * recompose rather than skip.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // Several kinds map to the same composable: 3 and 4 both render CheckoutHeader, and 11
        // through 13 all render StoreItems, so callers may pass any of those values.
        when (kind) {
            0 -> StoreMenuScreen.MenuRoute(viewModel, navigator, composer, updateChangedFlags(changed_ or 1))
            1 -> CheckoutScreens.CheckoutRoute(viewModel, navigator, composer, updateChangedFlags(changed_ or 1))
            2 -> CheckoutScreens.CheckoutContent(viewModel, navigator, composer, updateChangedFlags(changed_ or 1))
            3 -> CheckoutScreens.CheckoutHeader(viewModel, navigator, composer, updateChangedFlags(changed_ or 1))
            4 -> CheckoutScreens.CheckoutHeader(viewModel, navigator, composer, updateChangedFlags(changed_ or 1))
            5 -> CheckoutScreens.CheckoutItems(viewModel, navigator, composer, updateChangedFlags(changed_ or 1))
            6 -> CheckoutScreens.CheckoutTotals(viewModel, navigator, composer, updateChangedFlags(changed_ or 1))
            7 -> CheckoutScreens.CheckoutFooter(viewModel, navigator, composer, updateChangedFlags(changed_ or 1))
            8 -> CheckoutScreens.CheckoutPayment(viewModel, navigator, composer, updateChangedFlags(changed_ or 1))
            9 -> StoreScreenContent.StoreHeader(viewModel, navigator, composer, updateChangedFlags(changed_ or 1))
            10 -> StoreScreenContent.StoreHeader(viewModel, navigator, composer, updateChangedFlags(changed_ or 1))
            11 -> StoreScreenContent.StoreItems(viewModel, navigator, composer, updateChangedFlags(changed_ or 1))
            12 -> StoreScreenContent.StoreItems(viewModel, navigator, composer, updateChangedFlags(changed_ or 1))
            13 -> StoreScreenContent.StoreItems(viewModel, navigator, composer, updateChangedFlags(changed_ or 1))
            14 -> StoreScreenContent.StoreCategories(viewModel, navigator, composer, updateChangedFlags(changed_ or 1))
            15 -> StoreScreenContent.StoreBanner(viewModel, navigator, composer, updateChangedFlags(changed_ or 1))
            16 -> StoreScreenContent.StoreFooter(viewModel, navigator, composer, updateChangedFlags(changed_ or 1))
            17 -> StoreScreenContent.StoreFooter(viewModel, navigator, composer, updateChangedFlags(changed_ or 1))
            // Kind 18 is the last explicit case, so a kind such as 19 or a negative value reaches
            // the else branch and shows the card screen.
            18 -> StoreScreenContent.StoreSheet(viewModel, navigator, composer, updateChangedFlags(changed_ or 1))
            else ->  CardScreens.Screen(viewModel, navigator, composer, updateChangedFlags(changed_ or 1))
        };
    }
}
