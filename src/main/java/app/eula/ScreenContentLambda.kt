package app.eula

import android.content.Context
import app.cart.CartManager
import app.checkout.CheckoutBottomBarLambda
import app.checkout.CheckoutOverlayLambda
import app.checkout.CheckoutViewModel
import app.promotions.PromotionResult
import app.toolbar.TopBarLambda
import app.util2.LoadingScreenKt
import app.util2.ProfileScreensKt
import kotlin.jvm.internal.Lambda

/**
 * Screen content; [index] 0 shows the profile screen, any other value the checkout scaffold.
 */
class ScreenContentLambda(
    val primary: Any?,
    val secondary: Any?,
    val navController: T1.C_2,
    val sheetState: app.ui.components.J0_2,
    val index: Int,
) : Lambda<Unit>(2), (h0.u_2, Int) -> Unit {

    override fun invoke(composer: h0.u_2, changed: Int) {
        when (index) {
            0 -> {
                // This two-argument body tests the mask 0xb against 2, unlike the 0x51 test used
                // by the three-argument bodies.
                if ((changed and 0xb) == 2 && composer.D()) {
                    composer.V()
                } else {
                    ProfileScreensKt.ProfileScreen(
                        primary as CartManager,
                        secondary as EULAViewModel,
                        navController,
                        sheetState,
                        composer,
                        4680
                    )
                }
            }
            else -> {
                if ((changed and 0xb) == 2 && composer.D()) {
                    composer.V()
                } else {
                    // In this branch primary must be a CheckoutViewModel and secondary a Context.
                    // In branch 0 they must be a CartManager and an EULAViewModel.
                    val viewModel = primary as CheckoutViewModel
                    val cart = viewModel.cart
                    // The target is 20 while the cart is expanded and 0 otherwise. The resulting
                    // value feeds the first scaffold argument.
                    val padding = Q.f_2.a(if (cart.isExpanded.value) 20f else 0f, null, composer, 0, 14)
                    val containerColor = (composer.l(d0.u_2.a) as d0.s_2).a()
                    d0.h1_2.a(
                        d6.i6.a((padding.value as f1.d_2).a), null,
                        d6.t5.c(composer, 994877175, TopBarLambda(viewModel, secondary as Context, navController, 5)),
                        d6.t5.c(composer, -1352359688, CheckoutBottomBarLambda(viewModel, navController, sheetState)),
                        null, null, 0, false, null, false,
                        null, 0.0f, 0L, 0L, 0L, containerColor, 0L,
                        d6.t5.c(composer, -1005673232, SheetLayoutLambda(viewModel, sheetState, navController)),
                        composer, 3456, 12582912, 98290
                    )
                    // Promotions show only when the flag is on and the result holds a non-empty
                    // collection. A null result or null data counts as empty.
                    val showPromotions: Boolean
                    if (viewModel.showPromotions.value) {
                        // The nullable cast lets a state with no result yet hide promotions
                        // instead of throwing.
                        val value = viewModel.promotions.state.value as PromotionResult?
                        val collection = (if (value != null) value.data else null) as Collection<*>?
                        showPromotions = collection != null && !collection.isEmpty()
                    } else {
                        showPromotions = false
                    }
                    app.util2.P5_2.d(
                        showPromotions, null, P.F_2.c(null, 3), P.F_2.d(null, 3), null,
                        d6.t5.c(composer, -786989814, CheckoutOverlayLambda(viewModel, 1)),
                        composer, 200064, 18
                    )
                    // This overlay follows cart.isExpanded, the same state that sets the padding
                    // target above.
                    app.util2.P5_2.d(
                        cart.isExpanded.value, null, P.F_2.c(null, 3), P.F_2.d(null, 3), null,
                        d6.t5.c(composer, -1003020095, CheckoutOverlayLambda(viewModel, 2)),
                        composer, 200064, 18
                    )
                    // The loading screen is added after the scaffold, not in place of it. The
                    // checkout content itself stays empty while loading.
                    if (viewModel.isLoading.value) {
                        LoadingScreenKt.LoadingScreen(null, 0L, 0, composer, 0, 7)
                    }
                }
            }
        }
    }
}
