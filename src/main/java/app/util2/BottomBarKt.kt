/*
 * Draws a three-tab bottom bar, a floating round scan button, and a host that wraps the main
 * screen in a modal bottom sheet. Every piece reads and writes one ScanDataState: taps call
 * selectTab, colors follow selectedTab, and tabIcon runs its rotate-and-shrink effect only while
 * isAnimating is set for the selected tab. tabIcon also reports back through onAnimationEnd, so a
 * tap that starts the animation leads to callbacks from the composed icons. The scan tab in the
 * bar shows only a label, and scanButton draws the scan icon above it.
 */
package app.util2

import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.contentColorFor
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.scale
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import theme.ColorTokens
import app.core.FontTokens
import app.explore.ScanContent
import app.pastorders.ui.OrderController
import app.payment.ScreenContent
import app.permission.PermissionViewModel
import app.scan.ScanDataState
import app.ui.components.HorizontalLine

/**
 * Tab icon that rotates and shrinks while the tab's selection animation runs.
 */
@Composable
fun tabIcon(tab: ScanTab, iconResId: Int, state: ScanDataState, tint: Color, modifier: Modifier = Modifier) {
    // An icon animates only when its tab is selected and isAnimating is true; if either turns
    // false, both values head back to 0 degrees and scale 1.
    val isActive = state.selectedTab.value == tab && state.isAnimating.value
    // Tweens to 30 degrees over 100 ms, with an easing that speeds up toward the end.
    val rotation by animateFloatAsState(
        targetValue = if (isActive) 30f else 0f,
        animationSpec = tween(durationMillis = 100, easing = FastOutLinearInEasing)
    )
    // A spring with damping ratio 0.5 is underdamped, so the scale overshoots and bounces around
    // 0.6 (or 1) before it settles.
    val scale by animateFloatAsState(
        targetValue = if (isActive) 0.6f else 1f,
        animationSpec = spring(dampingRatio = 0.5f, stiffness = 200f)
    )

    Icon(
        painter = painterResource(iconResId),
        contentDescription = "navigation button",
        modifier = modifier.size(DimensionTokens.IconSize).rotate(rotation).scale(scale),
        tint = tint
    )

    // The effect is keyed on Unit, so it starts once when this branch enters composition and later
    // recompositions do not restart it. A new call needs the branch to leave and re-enter
    // composition, for example when isAnimating goes false and then true again. Every tabIcon in
    // composition launches its own effect, so onAnimationEnd can be called once per composed icon.
    if (state.isAnimating.value) {
        LaunchedEffect(Unit) { state.onAnimationEnd() }
    }
}

/**
 * Bottom bar with the discover, scan and wallet tabs.
 */
@Composable
fun bottomBar(state: ScanDataState, modifier: Modifier) {
    // All three tab boxes share one remembered interaction source, and with indication null no
    // ripple is drawn on a tap.
    val interactionSource = remember { MutableInteractionSource() }

    Box(modifier = modifier) {
        Column(
            modifier = Modifier
                .height(DimensionTokens.BarHeight)
                .background(if (isSystemInDarkTheme()) Color.DarkGray else Color.White)
        ) {
            HorizontalLine(color = ColorTokens.Divider, thickness = 1)

            Row(
                modifier = Modifier.padding(horizontal = 12.dp).fillMaxWidth(),
                horizontalArrangement = Arrangement.Center
            ) {
                // Each tab box has weight 1f, so the three boxes split the row width evenly after
                // the 12 dp side padding.
                Box(
                    modifier = Modifier
                        .padding(top = 5.dp)
                        .height(DimensionTokens.BarHeight)
                        .weight(1f)
                        .clickable(interactionSource = interactionSource, indication = null) {
                            state.selectTab(ScanTab.DISCOVER)
                        },
                    contentAlignment = Alignment.TopCenter
                ) {
                    bottomTab(state, ScanTab.DISCOVER, 2131230907, Modifier.align(Alignment.BottomCenter))
                }

                // The scan tab only shows its label; the icon is drawn by the floating scan button.
                Box(
                    modifier = Modifier
                        .padding(top = 5.dp)
                        .height(DimensionTokens.BarHeight)
                        .weight(1f)
                        .clickable(interactionSource = interactionSource, indication = null) {
                            state.selectTab(ScanTab.SCAN)
                        },
                    contentAlignment = Alignment.TopCenter
                ) {
                    // Uses the same rule as bottomTab: primary color when selected, gray
                    // otherwise.
                    val color = if (state.selectedTab.value == ScanTab.SCAN) MaterialTheme.colors.primary else Color.Gray
                    Text(
                        text = "Scan",
                        modifier = Modifier.padding(top = DimensionTokens.IconSize),
                        color = color,
                        fontSize = DimensionTokens.LabelFontSize,
                        fontFamily = FontTokens.Primary
                    )
                }

                Box(
                    modifier = Modifier
                        .padding(top = 5.dp)
                        .height(DimensionTokens.BarHeight)
                        .weight(1f)
                        .clickable(interactionSource = interactionSource, indication = null) {
                            state.selectTab(ScanTab.WALLET)
                        },
                    contentAlignment = Alignment.TopCenter
                ) {
                    bottomTab(state, ScanTab.WALLET, 2131230906, Modifier.align(Alignment.BottomCenter))
                }
            }
        }
    }
}

/**
 * Screen host with a modal bottom sheet around the main content.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun navHost(orderController: OrderController, viewModel: PermissionViewModel, navHostController: NavHostController, state: ScanDataState) {
    // Both sheet states start Hidden and are remembered here, so they survive recomposition. Only
    // sheetState drives this layout, and the same instance goes to ScanContent and ScreenContent,
    // so all three work on one sheet.
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    // This state is only passed on to ScreenContent.
    val secondSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)

    ModalBottomSheetLayout(
        sheetContent = { ScanContent(viewModel = viewModel, sheetState = sheetState) },
        sheetState = sheetState,
        sheetShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        sheetBackgroundColor = MaterialTheme.colors.background
    ) {
        ScreenContent(
            secondSheetState = secondSheetState,
            viewModel = viewModel,
            state = state,
            orderController = orderController,
            navHostController = navHostController,
            sheetState = sheetState
        )
    }
}

/**
 * Floating round scan button above the bottom bar.
 */
@Composable
fun scanButton(state: ScanDataState, bottomPadding: Dp) {
    // The column fills the screen and stacks its content at the bottom, so the button sits
    // horizontally centered, bottomPadding above the bottom edge.
    Column(
        modifier = Modifier.fillMaxSize().padding(bottom = bottomPadding),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .shadow(8.dp, CircleShape)
                .size(50.dp)
                .background(MaterialTheme.colors.primary, CircleShape)
                .padding(8.dp)
                .clickable { state.selectTab(ScanTab.SCAN) }
        ) {
            // The tint comes from contentColorFor on the primary color, so the icon stands out
            // against the button fill.
            tabIcon(
                ScanTab.SCAN,
                2131230892,
                state,
                MaterialTheme.colors.contentColorFor(MaterialTheme.colors.primary),
                Modifier.align(Alignment.Center)
            )
        }
    }
}

/**
 * Tab item with icon and label, tinted when selected.
 */
@Composable
fun bottomTab(state: ScanDataState, tab: ScanTab, iconResId: Int, modifier: Modifier) {
    // One color tints both the icon and the label, so both change together when selectedTab
    // changes.
    val color = if (state.selectedTab.value == tab) MaterialTheme.colors.primary else Color.Gray

    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        tabIcon(tab, iconResId, state, color)
        Text(
            text = tab.rawValue,
            color = color,
            fontSize = DimensionTokens.LabelFontSize,
            fontFamily = FontTokens.Primary
        )
    }
}
