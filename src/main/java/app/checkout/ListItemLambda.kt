/*
 * Emits one lazy-list slot per call, with a separate layout for each kind. Each invoke gets a
 * LazyItemScope, an index, a Composer and a changed int. It first decides from the changed bits
 * whether the slot can be skipped, and otherwise emits its content. The three stored objects mean
 * different things per kind: kind 0 holds a view model, sheet state and item list; kind 1 a nested
 * scroll connection, page content and pager scope; kind 2 a guide, sheet state and guide view
 * model. Kinds 1 and 2 create their layout node directly against the Composer, so their group
 * start and end calls must stay balanced.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.checkout

import compose.ComposeGroups
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.DefaultColumnMeasurePolicy
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.materializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import app.cards.ui.LocationDetails
import app.checkout.CheckoutViewModel as StoreViewModel
import com.google.accompanist.pager.PagerScope
import digital.purs.androidpurs.screens.discover.featured.FeaturedGuide
import digital.purs.androidpurs.screens.discover.featured.GuideLocation
import digital.purs.androidpurs.screens.store.Item
import app.pastorders.ui.OrderController as GuideViewModel
import kotlin.jvm.internal.Lambda
import app.util2.StoreScreenContent as StoreComposables
import theme.ColorTokens as ThemeColors

class ListItemLambda : Lambda<Any?>, (Any?, Any?, Any?, Any?) -> Any? {
    val kind: Int
    val first: Any?
    val third: Any?
    val second: Any?
    val changedFlags: Int

    /**
     * Fixes kind 2 and stores the view model in third and the sheet state in second, the reverse
     * of the argument order. Kind 2 reads them back from those same fields.
     */
    constructor(guide: FeaturedGuide, viewModel: GuideViewModel, sheetState: ModalBottomSheetState, changedFlags: Int) : super(4) {
        this.kind = 2
        this.first = guide
        this.third = viewModel
        this.second = sheetState
        this.changedFlags = changedFlags
    }

    /**
     * The caller picks the kind and must pass first, second and third in the types that kind's
     * branch casts them to. Otherwise invoke throws ClassCastException.
     */
    constructor(first: Any?, second: Any?, third: Any?, changedFlags: Int, kind: Int) : super(4) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.changedFlags = changedFlags
    }

    override fun invoke(c: Any?, l: Any?, i: Any?, t: Any?): Any? {
        when (kind) {
            0 -> {
                c as LazyItemScope
                val index = (l as Number).toInt()
                val composer = i as Composer
                // 144 = 128 + 16, so skipping needs bit 128 from changed plus 16 from a false
                // composer.changed(index). For example, changed = 128 gives 144.
                val changed = (t as Number).toInt()
                // Skip when the index is unchanged and the composer allows skipping.
                if (((if ((changed and 0x70) == 0) changed or (if (composer.changed(index)) 32 else 16) else changed) and 0x2d1) == 144 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // third must be a List of Item. An index outside it throws
                    // IndexOutOfBoundsException.
                    val items = third as List<*>
                    // The options sheet call below receives (changedFlags and 0x70) or 0x248, so
                    // changedFlags 0x30 gives 0x278.
                    val item = items[index] as Item
                    (@Composable { StoreComposables.ItemOptionsSheet(first as StoreViewModel, second as ModalBottomSheetState, item) } as (Composer, Int) -> Unit).invoke(composer, (changedFlags and 0x70) or 0x248)
                    // A 24dp spacer goes only between items: with 3 items, indexes 0 and 1 get one
                    // and index 2 does not.
                    if (index != items.size - 1) {
                        (@Composable { Spacer(Modifier.width(24f.dp)) } as (Composer, Int) -> Unit).invoke(composer, 0)
                    }
                }
                return Unit
            }
            1 -> {
                val scope = c as LazyItemScope
                val page = (l as Number).toInt()
                val composer = i as Composer
                val changed = (t as Number).toInt()
                // Bits 0xe track the scope and bits 0x70 the page. Each is filled from
                // composer.changed only when the caller left it unset, adding 4 or 2 for the scope
                // and 32 or 16 for the page.
                var dirty = if ((changed and 0xe) == 0) {
                    (if (composer.changed(scope)) 4 else 2) or changed
                } else {
                    changed
                }
                if ((changed and 0x70) == 0) {
                    dirty = dirty or (if (composer.changed(page)) 32 else 16)
                }
                // 146 = 128 + 16 + 2, so skipping needs bit 128 from changed with both scope and
                // page unchanged. changed = 0x80 with neither changed gives 0x92 = 146.
                if ((dirty and 0x2db) == 146 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The page receives nested scroll events through first, fills the parent's
                    // width and wraps its content size.
                    val modifier = with(
                        scope) {
                            Modifier.nestedScroll(first as NestedScrollConnection, null)
                        .fillParentMaxWidth()
                    }.wrapContentSize(
                    )
                    composer.startReplaceableGroup(733328855)
                    val measurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                    composer.startReplaceableGroup(-1323940314)
                    val localMap = composer.currentCompositionLocalMap
                    val factory = ComposeUiNode.Constructor
                    val skippableContent: (SkippableUpdater<ComposeUiNode>, Composer, Int) -> Unit = (materializerOf(modifier) as ComposableLambda)::invoke
                    // On first composition a new ComposeUiNode is created; on recomposition the
                    // node already at this slot is reused. The Updater calls then refresh its
                    // measure policy and composition locals.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    // After the modifier content, second is invoked as the page content with the
                    // pager scope, the page number and flags (dirty and 0x70) or (changedFlags and
                    // 0x380). For example, dirty 0x20 and changedFlags 0x100 give 0x120.
                    ComposeGroups.invokeContent(0, skippableContent, SkippableUpdater(composer), composer, 2058660585)
                    (second as ComposableLambda).invoke(third as PagerScope, page, composer, (dirty and 0x70) or (changedFlags and 0x380))
                    // Every start call above in this branch is still open until this closing call.
                    ComposeGroups.endGroups(composer, false, true, false, false)
                }
                return Unit
            }
            else -> {
                c as LazyItemScope
                val index = (l as Number).toInt()
                val composer = i as Composer
                val changed = (t as Number).toInt()
                if (((if ((changed and 0x70) == 0) changed or (if (composer.changed(index)) 32 else 16) else changed) and 0x2d1) == 144 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // first must be a FeaturedGuide. index selects one of its locations and throws
                    // if it is out of range.
                    val guide = first as FeaturedGuide
                    val location = guide.locations[index] as GuideLocation
                    val modifier = Modifier
                    // The dark-theme check runs once per row and chooses both the row background
                    // and, below, the divider colour.
                    val isDark = (@Composable { isSystemInDarkTheme() } as (Composer, Int) -> Boolean).invoke(composer, 0)
                    val background = modifier.background(
                        if (isDark) ThemeColors.surfaceDim else ThemeColors.surfaceBright,
                        RectangleShape
                    )
                    val padding = 12f
                    // Background is applied before padding, so the 12dp padding sits inside the
                    // coloured area of this column.
                    val paddedModifier = background.padding(padding.dp)
                    composer.startReplaceableGroup(-483455358)
                    val measurePolicy = DefaultColumnMeasurePolicy
                    composer.startReplaceableGroup(-1323940314)
                    val compositeKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val factory = ComposeUiNode.Constructor
                    val skippableContent: (SkippableUpdater<ComposeUiNode>, Composer, Int) -> Unit = (materializerOf(paddedModifier) as ComposableLambda)::invoke
                    // The column node is created on first composition and reused afterwards. The
                    // key hash is written only for a new node or when the remembered value
                    // differs.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        ComposeGroups.updateCompositeKeyHash(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    skippableContent.invoke(SkippableUpdater(composer), composer, 0)
                    composer.startReplaceableGroup(2058660585)
                    // LocationDetails always gets 0x40 and 0x200, plus changedFlags shifted left
                    // by 3 and masked. changedFlags 0x10 shifts to 0x80, which passes only the
                    // 0x380 mask, giving 0x2C0.
                    val stableFlags = 0 or 0x40
                    val shiftedFlags = changedFlags shl 3
                    (@Composable { LocationDetails(
                        location,
                        third as GuideViewModel,
                        second as ModalBottomSheetState,
                    ) } as (Composer, Int) -> Unit).invoke(
                        composer,
                        stableFlags or (shiftedFlags and 0x70) or 0x200 or (shiftedFlags and 0x380)
                    )
                    (@Composable { Spacer(modifier.height(padding.dp)) } as (Composer, Int) -> Unit).invoke(composer, 0)
                    composer.startReplaceableGroup(-909894534)
                    // No divider after the last location.
                    if (guide.locations.size != index + 1) {
                        (@Composable { Divider(color = if (isDark) ThemeColors.surfaceBright else Color.LightGray) } as (Composer, Int) -> Unit).invoke(composer, 0)
                    }
                    ComposeGroups.endGroups(composer, false, false, true, false)
                    composer.endReplaceableGroup()
                }
                return Unit
            }
        }
    }
}
