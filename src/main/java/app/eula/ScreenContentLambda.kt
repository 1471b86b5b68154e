/*
 * Draws one of two screens depending on index. Index 0 casts the captured values to cart manager
 * and view model and passes them to ProfileScreen. Any other index treats primary as a
 * CheckoutViewModel and secondary as a Context, then composes a Scaffold with top bar, bottom bar
 * and sheet layout content, followed by two fading overlays and, while loading, a loading overlay.
 * Because primary and secondary change meaning with index, wrong types fail at the casts during
 * composition.
 */
package app.eula

import android.content.Context
import app.cart.CartManager
import app.checkout.CheckoutBottomBarLambda
import app.checkout.CartScreenLambda as CheckoutOverlayLambda
import app.checkout.CheckoutViewModel
import app.promotions.Promotions as PromotionResult
import app.order.ui.ScreenContentLambda as TopBarLambda
import app.util2.LoadingOverlay
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.util2.ProfileScreensKt
import kotlin.jvm.internal.Lambda

/**
 * Screen content; [index] 0 shows the profile screen, any other value the checkout scaffold.
 */
class ScreenContentLambda(
    val primary: Any?,
    val secondary: Any?,
    val navController: NavHostController,
    val sheetState: ModalBottomSheetState,
    val index: Int,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        when (index) {
            0 -> {
                // 0xb keeps bits 0, 1 and 3. Only the value 2 on those bits lets a skipping
                // composer skip: changed = 2 or 6 can skip, while 3 or 10 always recomposes.
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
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
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val viewModel = primary as CheckoutViewModel
                    val cart = viewModel.cartStore
                    // The padding animates toward 20 dp while the cart store's isActive is true
                    // and toward 0 dp otherwise. It is read as padding.value when the Scaffold is
                    // built.
                    val padding = (@Composable { animateDpAsState(if (cart.isActive.value) 20f.dp else 0f.dp) } as (Composer, Int) -> androidx.compose.runtime.State<androidx.compose.ui.unit.Dp>).invoke(composer, 0)
                    val containerColor = (@Composable { MaterialTheme.colors.background } as (Composer, Int) -> androidx.compose.ui.graphics.Color).invoke(composer, 0)
                    // On this path secondary must be a Context, whereas index 0 casts the same
                    // field to a view model.
                    val topBar = composableLambda(composer, 994877175, true, TopBarLambda(viewModel, secondary as Context, navController, 5))
                    val bottomBar = composableLambda(composer, -1352359688, true, CheckoutBottomBarLambda(viewModel, navController, sheetState))
                    // This uses the three-argument constructor, which places the view model,
                    // navigation controller and sheet state into the checkout branch (index 2) of
                    // SheetLayoutLambda.
                    val content = SheetLayoutLambda(viewModel, sheetState, navController)
                    (@Composable { Scaffold(
                        Modifier.padding(padding.value), topBar = topBar as @Composable () -> Unit,
                        bottomBar = bottomBar as @Composable () -> Unit,
                        backgroundColor = containerColor,
                        content = content as @Composable (PaddingValues) -> Unit
                    ) } as (Composer, Int) -> Unit).invoke(composer, 0)
                    val showPromotions: Boolean
                    // Promotions show only when the dialog flag is set and the promotion result
                    // has a non-null, non-empty item list. A visible dialog with a null state
                    // value or zero items gives false.
                    if (viewModel.isDialogVisible.value) {
                        val value = viewModel.cartSource.state.value as PromotionResult?
                        val collection = (if (value != null) value.items else null) as Collection<*>?
                        showPromotions = collection != null && !collection.isEmpty()
                    } else {
                        showPromotions = false
                    }
                    val promotionsOverlay = CheckoutOverlayLambda(viewModel, 1)
                    (@Composable { AnimatedVisibility(
                        showPromotions, Modifier, fadeIn(), fadeOut(),
                        content = promotionsOverlay as @Composable AnimatedVisibilityScope.() -> Unit
                    ) } as (Composer, Int) -> Unit).invoke(composer, 0)
                    // This overlay follows cart.isActive, the same state that drives the 20 dp
                    // padding, so the two change together.
                    val tipOverlay = CheckoutOverlayLambda(viewModel, 2)
                    (@Composable { AnimatedVisibility(
                        cart.isActive.value, Modifier, fadeIn(), fadeOut(),
                        content = tipOverlay as @Composable AnimatedVisibilityScope.() -> Unit
                    ) } as (Composer, Int) -> Unit).invoke(composer, 0)
                    // The loading overlay is emitted last, after the Scaffold and both overlays,
                    // and only while isLoading is true.
                    if (viewModel.isLoading.value) {
                        (@Composable { LoadingOverlay(true) } as (Composer, Int) -> Unit).invoke(composer, 0)
                    }
                }
            }
        }
    }
}
