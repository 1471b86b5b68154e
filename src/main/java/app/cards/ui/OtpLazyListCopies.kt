// Two Compose library functions copied into OtpScreen.kt (LazyList internals: the library's
// LazyList and its updateScrollPositionIfTheFirstItemWasMoved), moved here unchanged so that
// OtpScreen.kt compiles; they use internal Compose API, nothing calls them, and this file stays
// out of the build.
package app.cards.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clipScrollableContainer
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.layout.LazyLayout
import androidx.compose.foundation.overscroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.referentialEqualityPolicy
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import kotlin.reflect.KProperty0
import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.foundation.lazy.LazyListItemProvider
import androidx.compose.foundation.lazy.LazyListItemProviderImpl
import androidx.compose.foundation.lazy.lazyListBeyondBoundsModifier
import androidx.compose.foundation.lazy.layout.NearestRangeKeyIndexMap
import androidx.compose.foundation.lazy.layout.findIndexByKey
import androidx.compose.foundation.lazy.layout.lazyLayoutSemantics
import androidx.compose.foundation.lazy.rememberLazyListMeasurePolicy
import androidx.compose.foundation.lazy.rememberLazyListSemanticState

/**
 * Builds a lazy list on LazyLayout: the content lambda becomes an item provider, which the measure
 * policy, the semantics and the scroll-position correction all read. Scrolling runs along the axis
 * that isVertical picks.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ScrollableLazyList(
    modifier: Modifier,
    state: LazyListState,
    contentPadding: PaddingValues,
    reverseLayout: Boolean,
    isVertical: Boolean,
    flingBehavior: FlingBehavior,
    userScrollEnabled: Boolean,
    beyondBoundsItemCount: Int = 0,
    horizontalAlignment: Alignment.Horizontal? = null,
    verticalArrangement: Arrangement.Vertical? = null,
    verticalAlignment: Alignment.Vertical? = null,
    horizontalArrangement: Arrangement.Horizontal? = null,
    content: LazyListScope.() -> Unit
)
{
    // Keeps the newest content lambda, so the provider remembered below picks up new items without
    // being rebuilt.
    val updatedContent = rememberUpdatedState(content)
    // Keyed on state, so a new LazyListState gets a new item scope and provider, and the old ones
    // are dropped.
    val updateLazyItemsProvider = remember(state) {
        val itemScope = LazyItemScopeImpl()
        // Referential equality makes each new content lambda build a new interval content, even
        // when it would equal the previous one.
        val intervalContentState = derivedStateOf(referentialEqualityPolicy()) {
            LazyListIntervalContent(updatedContent.value)
        }
        // Reads both the interval content and state.nearestRange, so the provider and its
        // key-to-index map are rebuilt when either changes.
        val itemProviderState = derivedStateOf(referentialEqualityPolicy()) {
            val intervalContent = intervalContentState.value
            val keyIndexMap = NearestRangeKeyIndexMap(state.nearestRange, intervalContent)
            LazyListItemProviderImpl(state, intervalContent, itemScope, keyIndexMap)
        }
        // Hands out a property reference, not a provider, so each reader gets the provider current
        // at the moment it reads.
        itemProviderState::value
    }
    val semanticState = rememberLazyListSemanticState(state, isVertical)
    val measurePolicy = rememberLazyListMeasurePolicy(
        updateLazyItemsProvider,
        state,
        contentPadding,
        reverseLayout,
        isVertical,
        beyondBoundsItemCount,
        horizontalAlignment,
        verticalAlignment,
        horizontalArrangement,
        verticalArrangement
    )
    // Runs during composition, before measuring, so a first item that moved by key is found before
    // layout uses the index.
    updateVisibleRange(updateLazyItemsProvider, state)
    val overscrollEffect = ScrollableDefaults.overscrollEffect()
    // Orientation.Vertical when isVertical is true, else Orientation.Horizontal; the semantics,
    // clipping, beyond-bounds handling and scrollable below all use it.
    val krossOrientation =
        if (isVertical) Orientation.Vertical
        else Orientation.Horizontal
    val scrollModifier = modifier
        .then(state.remeasurementModifier)
        .then(state.awaitLayoutModifier)
        .lazyLayoutSemantics(updateLazyItemsProvider, semanticState, krossOrientation, userScrollEnabled, reverseLayout)
        .clipScrollableContainer(krossOrientation)
        .lazyListBeyondBoundsModifier(state, beyondBoundsItemCount, reverseLayout, krossOrientation)
        .overscroll(overscrollEffect)
    // Example: a vertical list with reverseLayout false gives reverseDirection true, and so does a
    // horizontal one in left-to-right layout; in right-to-left layout it gives false.
    val layoutDirection = LocalLayoutDirection.current
    // horizontal lists scroll the other way in right-to-left layouts
    val reverseDirection =
        if (layoutDirection == LayoutDirection.Rtl && krossOrientation != Orientation.Vertical) reverseLayout
        else !reverseLayout

    val currentItemProvider = updateLazyItemsProvider
    // The scrollable modifier goes last, on top of the semantics, clipping, beyond-bounds and
    // overscroll modifiers, and shares the list's overscroll effect and interaction source.
    LazyLayout(
        itemProvider = currentItemProvider,
        modifier = scrollModifier.scrollable(
            state = state,
            orientation = krossOrientation,
            overscrollEffect = overscrollEffect,
            enabled = userScrollEnabled,
            reverseDirection = reverseDirection,
            flingBehavior = flingBehavior,
            interactionSource = state.internalInteractionSource
        ),
        prefetchState = state.prefetchState,
        measurePolicy = measurePolicy
    )
}


// Keeps the first visible item in place when items before it were added or removed
@Composable
fun updateVisibleRange(itemProviderLambda: KProperty0<LazyListItemProvider>, state: LazyListState) {
    val itemProvider = itemProviderLambda()
    // An empty list has no keys to look up, so the scroll position is left as it is.
    if (itemProvider.itemCount > 0) {
        val scrollPosition = state.scrollPosition
        // Reading the index without observation keeps scrolling from making this composition run
        // again.
        val firstVisibleItemIndex = Snapshot.withoutReadObservation { scrollPosition.index }
        // Looks up the last known first item's key near the old index. It gives a different index
        // only if that item moved.
        val newIndex = itemProvider.findIndexByKey(scrollPosition.lastKnownFirstItemKey, firstVisibleItemIndex)
        if (firstVisibleItemIndex != newIndex) {
            scrollPosition.index = newIndex
            val nearestRange = scrollPosition.nearestRangeState
            // The window is recomputed only when the index differs from the one it was last built
            // for.
            if (firstVisibleItemIndex != nearestRange.lastFirstVisibleItem) {
                nearestRange.lastFirstVisibleItem = firstVisibleItemIndex
                // window of 30 items with 100 extra items on each side
                val start = firstVisibleItemIndex / 30 * 30
                // Example: index 75 gives start 60 and the range 0 until 190; index 250 gives
                // start 240 and the range 140 until 370.
                nearestRange.value = (start - 100).coerceAtLeast(0) until start + 130
            }
        }
    }
}
