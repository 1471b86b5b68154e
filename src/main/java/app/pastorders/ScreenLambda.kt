/*
 * Wraps one captured object and an integer kind, and invoke runs a different composable body for
 * each kind. Each branch casts the first argument to the receiver it expects (lazy item, animated
 * visibility, padding, modifier or column scope), the second to the running Composer and the third
 * to an integer of change bits, then runs a composable lambda on that composer. Most branches
 * return Unit, but kind 15 returns a Modifier that draws an animated gradient. Callers must pass
 * arguments that match the kind, since any mismatch throws at the casts. Any kind not listed, such
 * as 5 or -1, falls to the column branch, which expects a PermissionViewModel.
 */
package app.pastorders

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import app.payment.ClickHandler
import app.ui.compose.NavigationAction
import app.cards.ui.GuideHeader
import app.cards.ui.GuideSummary
import app.eula.ViewModel
import app.order.ui.ActionLambda
import app.permission.PermissionViewModel
import app.permission.ScanViewModelActions
import app.compose.lambdas.BankLinkViewModel as PinSetupState
import theme.AppFonts as PinColors
import androidx.navigation.NavHostController
import app.util2.renderPaddedColumn
import app.util2.renderSummary
import app.util2.LinkingScreens
import app.util2.OrderScreens
import app.pastorders.ui.PhoneSignUpViewModel
import app.util2.PinTosConfirmButton
import app.util2.StoreMenuScreen.CollapsibleSection
import digital.purs.androidpurs.screens.discover.featured.FeaturedGuide
import kotlin.jvm.internal.Lambda

// Composable, layout and change-list lambdas, selected by [kind].
class ScreenLambda(
    @JvmField val captured: Any,
    @JvmField val kind: Int,
) : Lambda<Any>(3), Function3<Any?, Any?, Any?, Any> {

    // This overload always builds the continue-button lambda.
    constructor(action: ActionLambda, index: Int) : this(action as Any, 1)

    /**
     * Unchecked casts are suppressed because captured is cast to List<Color> and the lambdas are
     * cast to function types.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        // These casts are to the non-null type Any, so a null argument throws here before any
        // branch runs.
        val first = p1 as Any
        val second = p2 as Any
        val third = p3 as Any
        val composerEmpty = Composer.Empty
        val emptyModifier = Modifier
        when (kind) {
            0 -> {
                // Kind 0 is a lazy list item showing a count header built from the size of the
                // captured PhoneSignUpViewModel's items.
                first as LazyItemScope
                val composer = second as Composer
                val changed = (third as Number).toInt()
                // Skip when the composer reports nothing changed.
                if ((changed and 0x51) == 16 && composer.skipping) {
                    // With changed = 16 and a skipping composer, the header is skipped; with
                    // changed = 17, 17 and 0x51 is 17, so it renders.
                    composer.skipToGroupEnd()
                } else {
                    (@Composable { OrderScreens.OrdersCountHeader((captured as PhoneSignUpViewModel).items.size) } as (Composer, Int) -> Unit).invoke(composer, 0)
                }
            }

            1 -> {
                // Kind 1 reads the change bits but does not use them, and its lambda is always
                // invoked with 0.
                first as AnimatedVisibilityScope
                val composer = second as Composer
                (third as Number).toInt()
                val action = captured as ActionLambda
                // A Box filling the screen with the continue section at its bottom centre; the click
                // handler is remembered per action.
                (@Composable {
                    Box(Modifier.fillMaxSize(1.0f), contentAlignment = Alignment.BottomCenter) {
                        // Keyed on action, so later compositions with the same action reuse one
                        // ClickHandler and a different action builds a new one.
                        val callback = remember(action) { ClickHandler(action as () -> Unit, 7) }
                        LinkingScreens.renderContinueSection("CONTINUE", callback, currentComposer, 6)
                    }
                } as (Composer, Int) -> Unit).invoke(composer, 0)
            }

            2 -> {
                // Kind 2 has no skip check, so the confirm button for the captured PinSetupState
                // is composed on every call.
                first as AnimatedVisibilityScope
                val composer = second as Composer
                (third as Number).toInt()
                (@Composable { PinTosConfirmButton(captured as PinSetupState) } as (Composer, Int) -> Unit).invoke(composer, 8)
            }

            3 -> {
                // Kind 3 is a lazy item with a collapsible section whose click runs a
                // NavigationAction built from the captured NavHostController.
                first as LazyItemScope
                val composer = second as Composer
                val changed = (third as Number).toInt()
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    (@Composable { CollapsibleSection(
                        "Terms of Service",
                        onClick = NavigationAction(captured as NavHostController, 1) as () -> Unit
                    ) } as (Composer, Int) -> Unit).invoke(composer, 6)
                }
            }

            4 -> {
                // Kind 4 receives PaddingValues and chooses between the loading layout and the
                // summary layout of the captured ViewModel.
                val padding = first as PaddingValues
                val composer = second as Composer
                var changed = (third as Number).toInt()
                // When the padding bits are 0, composer.changed compares padding with the value it
                // stored before; for example, 16 becomes 20 if padding differs and 18 if it
                // matches.
                if ((changed and 0xe) == 0) {
                    changed = changed or (if (composer.changed(padding)) 4 else 2)
                }
                // The skip needs bit 16 plus padding bit 2. For example, changed = 16 becomes 18
                // above, 18 and 0x5b is 18, and rendering is skipped if composer.skipping is true.
                // Padding bit 4 (changed) always renders.
                if ((changed and 0x5b) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val vm = captured as ViewModel
                    // isLoading.value is cast to Boolean, so a null or non-Boolean value throws.
                    val isLoading = vm.isLoading.value as Boolean
                    if (isLoading) {
                        // Each branch uses its own replaceable group key, so switching between
                        // loading and summary replaces the group instead of reusing the other
                        // branch's slots.
                        composer.startReplaceableGroup(-551459791)
                        (@Composable { renderPaddedColumn(padding) } as (Composer, Int) -> Unit).invoke(composer, changed and 0xe)
                        composer.endReplaceableGroup()
                    } else if (!isLoading) {
                        composer.startReplaceableGroup(-551459742)
                        (@Composable { renderSummary(vm, padding) } as (Composer, Int) -> Unit).invoke(composer, ((changed shl 3) and 0x70) or 8)
                        composer.endReplaceableGroup()
                    } else {
                        composer.startReplaceableGroup(-551459692)
                        composer.endReplaceableGroup()
                    }
                }
            }

            15 -> {
                // Kind 15 returns the built Modifier, and captured must be a list of Colors for
                // the gradient.
                val modifier = first as Modifier
                val composer = second as Composer
                (third as Number).toInt()
                val colors = captured as List<Color>
                return (@Composable {
                    // The size starts as 0, so the shimmer has a zero range until the first
                    // measurement.
                    val size = remember { mutableStateOf(IntSize.Zero) }
                    // Shimmer offset animated from -2 to 2 widths of the measured size.
                    val offset = rememberInfiniteTransition().animateFloat(
                        -2f * size.value.width,
                        2f * size.value.width,
                        infiniteRepeatable(tween(1250))
                    )
                    // The gradient runs from the animated offset on the top edge to one width
                    // further along on the bottom edge. With width 100, the offset sweeps from
                    // -200 to 200 every 1250 ms, and at offset 0 the gradient runs from (0, 0) to
                    // (100, height).
                    val start = Offset(offset.value, 0.0f)
                    val end = Offset(offset.value + size.value.width, size.value.height.toFloat())
                    // Each new measured size is written to state, which widens the animation range
                    // on the next composition.
                    modifier.background(Brush.linearGradient(colors, start, end)).onSizeChanged { size.value = it }
                } as (Composer, Int) -> Modifier).invoke(composer, 0)
            }

            16 -> {
                // Kind 16 is a lazy item with an 85 dp spacer, followed by the header and summary
                // of the captured FeaturedGuide.
                first as LazyItemScope
                val composer = second as Composer
                val changed = (third as Number).toInt()
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    (@Composable { Spacer(Modifier.height(85.dp)) } as (Composer, Int) -> Unit).invoke(composer, 0)
                    val stable = 0
                    val spec = captured as FeaturedGuide
                    (@Composable { GuideHeader(spec) } as (Composer, Int) -> Unit).invoke(composer, stable)
                    (@Composable { GuideSummary(spec) } as (Composer, Int) -> Unit).invoke(composer, stable)
                }
            }

            else -> {
                // Default branch: a clickable "Unlink Account" text in a column, whose click runs
                // ScanViewModelActions built from the captured PermissionViewModel.
                first as ColumnScope
                val composer = second as Composer
                val changed = (third as Number).toInt()
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The font family is read before the lambda and captured by it.
                    val fontFamily = PinColors.fontFamily
                    val vm = captured as PermissionViewModel
                    (@Composable { Text(
                        "Unlink Account",
                        Modifier.clickable(onClick = ScanViewModelActions(vm, 4) as () -> Unit).padding(12.dp),
                        fontFamily = fontFamily
                    ) } as (Composer, Int) -> Unit).invoke(composer, 1572870)
                }
            }
        }
        // Every branch except kind 15 ends here and returns Unit.
        return Unit
    }
}
