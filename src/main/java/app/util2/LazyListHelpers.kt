// PagerState's fling and page members are internal to accompanist-pager
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER")

package app.util2

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.AlertDialog
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import app.auth.ui.ModalType as AuthStage
import app.auth.ui.AuthViewModel
import theme.ColorTokens
import com.google.accompanist.pager.ConsumeFlingNestedScrollConnection
import com.google.accompanist.pager.PagerScope
import com.google.accompanist.pager.PagerScopeImpl
import com.google.accompanist.pager.PagerDefaults
import com.google.accompanist.pager.PagerState
import dev.chrisbanes.snapper.ExperimentalSnapperApi
import dev.chrisbanes.snapper.SnapperFlingBehavior
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

/**
 * Forwards to LazyListBody, which always uses CenterHorizontally for horizontal alignment. The
 * default fling behaviour is built from the state, and its end padding is computed for
 * left-to-right layout whatever the real direction is. userScrollEnabled has no default, so every
 * caller must pass it.
 */
@OptIn(ExperimentalSnapperApi::class)
@Composable
fun PinLazyList(
    modifier: Modifier,
    state: PagerState,
    reverseLayout: Boolean = false,
    itemSpacing: Dp = 0.dp,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    flingBehavior: FlingBehavior = PagerDefaults.flingBehavior(
        state = state,
        endContentPadding = contentPadding.calculateEndPadding(LayoutDirection.Ltr)
    ),
    key: ((page: Int) -> Any)? = null,
    userScrollEnabled: Boolean,
    content: @Composable PagerScope.(page: Int) -> Unit
) {
    LazyListBody(
        modifier = modifier,
        state = state,
        reverseLayout = reverseLayout,
        itemSpacing = itemSpacing,
        flingBehavior = flingBehavior,
        key = key,
        contentPadding = contentPadding,
        userScrollEnabled = userScrollEnabled,
        verticalAlignment = verticalAlignment,
        content = content
    )
}

/**
 * Builds a four-page horizontal pager on a LazyRow that is driven by state.lazyListState. Several
 * effects keep PagerState's own fields (currentPage, itemSpacing, the fling target and the
 * scroll-finished callback) in step with the list.
 */
@OptIn(ExperimentalSnapperApi::class)
@Composable
fun LazyListBody(
    modifier: Modifier,
    state: PagerState,
    reverseLayout: Boolean,
    itemSpacing: Dp,
    flingBehavior: FlingBehavior,
    key: ((page: Int) -> Any)?,
    contentPadding: PaddingValues,
    userScrollEnabled: Boolean,
    verticalAlignment: Alignment.Vertical,
    horizontalAlignment: Alignment.Horizontal = Alignment.CenterHorizontally,
    content: @Composable PagerScope.(page: Int) -> Unit
) {
    // Lets the state see where a running fling will settle
    state.flingAnimationTarget = {
        (flingBehavior as? SnapperFlingBehavior)?.animationTarget
    }

    // The list always holds four pages
    LaunchedEffect(4) {
        // Clamps to the range 0..3: a page of 7 becomes min(3, 7) = 3, and -2 becomes min(3, -2) =
        // -2 and then 0. The constant key means this runs once each time the list enters
        // composition.
        state.currentPage = minOf(4 - 1, state.currentPage).coerceAtLeast(0)
    }

    LaunchedEffect(state) {
        // snapshotFlow emits only when the value changes. drop(1) throws away the first idle
        // value, such as the false seen when collection starts at rest, so onScrollFinished runs
        // on each later change to idle.
        snapshotFlow { state.isScrollInProgress }
            .filter { !it }
            .drop(1)
            .collect { state.onScrollFinished() }
    }
    LaunchedEffect(state) {
        // Any change of the most visible index, including a change to null, makes the state
        // recompute its current page from the list.
        snapshotFlow { state.mostVisiblePageLayoutInfo?.index }
            .distinctUntilChanged()
            .collect { state.updateCurrentPageBasedOnLazyListState() }
    }

    val density = LocalDensity.current
    LaunchedEffect(density, state, itemSpacing) {
        // Converts the spacing to whole pixels with the current density: 8.dp at density 2.5 gives
        // 20 px. The effect runs again if density, state or spacing changes.
        with(density) { state.itemSpacing = itemSpacing.roundToPx() }
    }

    // A new scope is created only when a different state object is passed in.
    val pagerScope = remember(state) { PagerScopeImpl(state) }
    // Built once per state and shared by all four items, so every page's nested scroll goes through
    // the same connection.
    val consumeFlingConnection = remember(state) { ConsumeFlingNestedScrollConnection(true, false, state) }

    // The LazyRow uses the pager's own lazyListState, so the effects above see the same scroll
    // position that the user drives.
    LazyRow(
        modifier = modifier,
        state = state.lazyListState,
        contentPadding = contentPadding,
        reverseLayout = reverseLayout,
        horizontalArrangement = Arrangement.spacedBy(itemSpacing, horizontalAlignment),
        verticalAlignment = verticalAlignment,
        flingBehavior = flingBehavior,
        userScrollEnabled = userScrollEnabled
    ) {
        // When key is supplied, it must return distinct keys for pages 0..3, as LazyRow requires.
        // Without it, items are keyed by position.
        items(count = 4, key = key) { page ->
            Box(Modifier.nestedScroll(consumeFlingConnection)) {
                // Each page's content runs with the shared pagerScope as receiver and receives its
                // index.
                pagerScope.content(page)
            }
        }
    }
}

/**
 * Picks the sheet body from viewModel.modalType. Email entry and passcode entry both get a
 * callback that hides the sheet, fetching shows a centred spinner, and any other stage leaves an
 * empty white sheet. An error dialog can appear over any stage.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ModalSheetContent(
    modalBottomSheetState: ModalBottomSheetState,
    viewModel: AuthViewModel
) {
    // hide() suspends, so it needs a coroutine scope that lives as long as this composable.
    val scope = rememberCoroutineScope()
    Column(
        modifier = Modifier.fillMaxSize().background(Color.White, RectangleShape)
    ) {
        when (viewModel.modalType.value) {
            // EmailEntrySheet calls this lambda from its own launch, and the lambda starts a
            // second coroutine here to hide the sheet.
            AuthStage.EMAIL_ENTRY -> EmailEntrySheet(viewModel, modalBottomSheetState) { scope.launch { modalBottomSheetState.hide() } }
            // The passcode screen receives the same hide-the-sheet callback.
            AuthStage.OTP_ENTRY -> PassCodeScreen(viewModel) { scope.launch { modalBottomSheetState.hide() } }
            AuthStage.FETCHING -> {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(color = ColorTokens.Primary)
                }
            }
            else -> {}
        }
    }
    // The dialog stays on screen as long as errorMessage is non-null. Both tapping outside and
    // pressing OK only call dismissError.
    val error = viewModel.errorMessage.value
    if (error != null) {
        AlertDialog(
            onDismissRequest = { viewModel.dismissError() },
            confirmButton = {
                TextButton(onClick = { viewModel.dismissError() }) {
                    Text("OK")
                }
            },
            title = { Text(error) }
        )
    }
}
