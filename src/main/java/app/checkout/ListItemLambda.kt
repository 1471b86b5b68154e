package app.checkout

import compose.ComposeGroups
import app.util2.c5_2
import app.util2.s6_2
import digital.purs.androidpurs.screens.discover.featured.FeaturedGuide
import digital.purs.androidpurs.screens.discover.featured.GuideLocation
import digital.purs.androidpurs.screens.store.Item
import discover.GuideViewModel
import guides.GuideComposables
import kotlin.jvm.internal.Lambda
import store.StoreComposables
import theme.ThemeColors

/**
 * Kind 0 draws one store item row per index, kind 1 draws a page inside a nested-scroll box, and
 * other kinds draw a guide location card.
 */
class ListItemLambda : Lambda<Any?>, (Any?, Any?, Any?, Any?) -> Any? {
    val kind: Int
    val first: Any?
    val third: Any?
    val second: Any?
    val changedFlags: Int

    /**
     * This constructor always means kind 2. It stores guide in first, sheetState in second and
     * viewModel in third, matching the casts in that branch.
     */
    constructor(guide: FeaturedGuide, viewModel: GuideViewModel, sheetState: app.ui.components.J0_2, changedFlags: Int) : super(4) {
        this.kind = 2
        this.first = guide
        this.third = viewModel
        this.second = sheetState
        this.changedFlags = changedFlags
    }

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
                c as androidx.compose.foundation.lazy.a_2
                val index = (l as Number).toInt()
                val composer = i as h0.u_2
                // 144 = 128 + 16, so skipping needs bit 128 from changed plus 16 from a false
                // composer.d(index). For example, changed = 128 gives 144.
                val changed = (t as Number).toInt()
                // Skip when the index is unchanged and the composer allows skipping.
                if (((if ((changed and 0x70) == 0) changed or (if (composer.d(index)) 32 else 16) else changed) and 0x2d1) == 144 && composer.D()) {
                    composer.V()
                } else {
                    val items = third as List<*>
                    val item = items[index] as Item
                    StoreComposables.itemRow((changedFlags and 0x70) or 0x248, first as StoreViewModel, second as app.ui.components.J0_2, item, composer)
                    // A spacer is drawn only between rows, never after the last item.
                    if (index != items.size - 1) {
                        U.A_2.b(composer, androidx.compose.foundation.layout.c_2.m(s0.j.b, 24f, 0.0f, 2))
                    }
                }
                return Unit
            }
            1 -> {
                val scope = c as androidx.compose.foundation.lazy.a_2
                val page = (l as Number).toInt()
                val composer = i as h0.u_2
                val changed = (t as Number).toInt()
                // Scope bits (0xe) and page bits (0x70) are folded into dirty. Example: changed =
                // 128 with both checks false gives 128 or 2 or 16 = 146, so it can skip.
                var dirty = if ((changed and 0xe) == 0) {
                    (if (composer.f(scope)) 4 else 2) or changed
                } else {
                    changed
                }
                if ((changed and 0x70) == 0) {
                    dirty = dirty or (if (composer.d(page)) 32 else 16)
                }
                if ((dirty and 0x2db) == 146 && composer.D()) {
                    composer.V()
                } else {
                    val modifier = androidx.compose.foundation.layout.c_2.n(
                        androidx.compose.foundation.lazy.a_2.a(
                            scope,
                            androidx.compose.ui.input.nestedscroll.a_2.a(s0.j.b, first as k5.a_2, null)
                        ),
                        null,
                        3
                    )
                    composer.b0(733328855)
                    val measurePolicy = U.t_2.c(s0.a_2.a, false, composer)
                    composer.b0(-1323940314)
                    val localMap = composer.o()
                    val factory = M0.j.b
                    val skippableContent = c5_2.c(modifier)
                    composer.e0()
                    if (composer.M) {
                        composer.n(factory)
                    } else {
                        composer.p0()
                    }
                    h0.v_2.Q(M0.j.f, composer, measurePolicy)
                    h0.v_2.Q(M0.j.e, composer, localMap)
                    ComposeGroups.invokeContent(0, skippableContent, h0.x0_2(composer), composer, 2058660585)
                    (second as o0.a_2).b0(third as k5.l_2, page, composer, (dirty and 0x70) or (changedFlags and 0x380))
                    ComposeGroups.endGroups(composer, false, true, false, false)
                }
                return Unit
            }
            else -> {
                c as androidx.compose.foundation.lazy.a_2
                val index = (l as Number).toInt()
                val composer = i as h0.u_2
                val changed = (t as Number).toInt()
                if (((if ((changed and 0x70) == 0) changed or (if (composer.d(index)) 32 else 16) else changed) and 0x2d1) == 144 && composer.D()) {
                    composer.V()
                } else {
                    val guide = first as FeaturedGuide
                    // index must lie within guide.locations, and the cast throws if an entry is
                    // not a GuideLocation.
                    val location = guide.locations[index] as GuideLocation
                    val modifier = s0.j.b
                    val background = androidx.compose.foundation.a_2.c(
                        modifier,
                        if (s6_2.a(composer)) ThemeColors.DarkSurface else ThemeColors.LightSurface,
                        x0.F_2.a
                    )
                    val padding = 12f
                    val paddedModifier = androidx.compose.foundation.layout.a_2.h(background, padding)
                    composer.b0(-483455358)
                    val measurePolicy = U.y_2.a(U.l_2.c, s0.a_2.m, composer)
                    composer.b0(-1323940314)
                    val compositeKeyHash = composer.N
                    val localMap = composer.o()
                    val factory = M0.j.b
                    val skippableContent = c5_2.c(paddedModifier)
                    composer.e0()
                    if (composer.M) {
                        composer.n(factory)
                    } else {
                        composer.p0()
                    }
                    h0.v_2.Q(M0.j.f, composer, measurePolicy)
                    h0.v_2.Q(M0.j.e, composer, localMap)
                    val setCompositeKeyHash = M0.j.i
                    if (composer.M || composer.F() != compositeKeyHash) {
                        ComposeGroups.updateCompositeKeyHash(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    skippableContent.invoke(h0.x0_2(composer), composer, 0)
                    composer.b0(2058660585)
                    // Example: changedFlags = 0x12 shifted by 3 gives 0x90. Then 0x90 and 0x70 =
                    // 0x10 and 0x90 and 0x380 = 0x80, and both are merged with 0x40 and 0x200.
                    val stableFlags = GuideLocation.`$stable` or 0x40
                    val shiftedFlags = changedFlags shl 3
                    GuideComposables.guideLocationCard(
                        location,
                        third as GuideViewModel,
                        second as app.ui.components.J0_2,
                        null,
                        composer,
                        stableFlags or (shiftedFlags and 0x70) or 0x200 or (shiftedFlags and 0x380)
                    )
                    // The spacer height reuses the same 12 as the padding.
                    U.A_2.b(composer, androidx.compose.foundation.layout.c_2.f(modifier, padding))
                    composer.b0(-909894534)
                    // No divider after the last location.
                    if (guide.locations.size != index + 1) {
                        C3.w_2.a(null, if (s6_2.a(composer)) ThemeColors.LightSurface else x0.q_2.c, 0.0f, 0.0f, composer, 0, 13)
                    }
                    ComposeGroups.endGroups(composer, false, false, true, false)
                    composer.u(false)
                }
                return Unit
            }
        }
    }
}
