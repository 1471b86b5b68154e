/*
 * Provides a swipe-to-refresh composable and helpers that wrap a modifier in a composable lambda
 * and remember an l5.s_2. SwipeRefresh first builds change bits from changed. It then either keeps
 * its parameters, when those bits and composer.D() allow a skip, or rebuilds. The rebuild
 * remembers a coroutine scope, an effect on the state and an l5.p_2 connection, then emits three
 * box layouts and the indicator. Both paths end by storing an l5.n_2 restart object built from the
 * values then in use.
 */
package app.util2

object SwipeRefreshUtils {
    /**
     * Swipe to refresh container. The [content] is laid out in a box whose nested scrolling is routed
     * through a connection that updates [state] and calls [onRefresh]. An overlay box filling the
     * parent inside the indicator padding holds the indicator, aligned by the indicator alignment.
     *
     * Unless the composition is skipped, the default alignment, a zero padding, the default indicator
     * and an 80 dp trigger distance are used.
     */
    fun SwipeRefresh(
        state: l5.s_2,
        onRefresh: e9.a_2,
        modifier: s0.m_2,
        enabled: Boolean,
        shadowElevation: Float,
        indicatorAlignment: s0.d_2,
        indicatorPadding: U.S_2,
        indicator: e9.g_2,
        needClip: Boolean,
        content: o0.a_2,
        composer: h0.u_2,
        changed: Int,
    ) {
        composer.c0(809263913)
        // Change flags of the state, callback, modifier and content parameters
        var dirty = if ((changed and 0xe) == 0) (if (composer.f(state)) 4 else 2) or changed else changed
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composer.f(onRefresh)) 32 else 16)
        }
        // The onRefresh slot uses 32/16 and the modifier slot 256/128 in the same way. Or-ing
        // 0x6db6c00 sets fixed bits for the parameters that are not passed to composer.f.
        var dirty1 = (if ((changed and 0x380) == 0) dirty or (if (composer.f(modifier)) 256 else 128) else dirty) or 0x6db6c00
        if ((0x70000000 and changed) == 0) {
            // 536870912 is 0x20000000 and 268435456 is 0x10000000. Shifted right by 27 for
            // content.invoke, they become 4 and 2, inside the 0xe mask.
            dirty1 = dirty1 or (if (composer.f(content)) 536870912 else 268435456)
        }
        var enabledValue = enabled
        var distance = shadowElevation
        val alignment: s0.d_2
        val padding: U.S_2
        val indicatorContent: e9.g_2
        var clip = needClip
        // A skip needs the masked bits to equal exactly 0x12492492 and composer.D() to be true.
        // Then V() is called and the passed alignment, padding and indicator are kept instead of
        // the defaults.
        if (((0x5b6db6db and dirty1) xor 0x12492492) == 0 && composer.D()) {
            composer.V()
            alignment = indicatorAlignment
            padding = indicatorPadding
            indicatorContent = indicator
        } else {
            // This 80 is passed to u() of the density object to get offsetPx, and again to the
            // indicator as f1.d_2.
            val triggerDistance = 80f
            alignment = s0.a_2.b
            val zero = 0f
            padding = U.S_2(zero, zero, zero, zero)
            indicatorContent = l5.d_2.a
            // Remembered coroutine scope
            val rememberedScope = P2.a_2.h(-723524056, -3687241, composer)
            val empty = h0.k_2.a
            // A new scope holder is built from h0.v_2.z(composer) only when the read value is
            // identical to the h0.k_2.a sentinel. Otherwise the stored holder is reused.
            val scopeHolder = if (rememberedScope === empty) A.j.g(h0.v_2.z(composer), composer) else rememberedScope
            composer.u(false)
            val coroutineScope = (scopeHolder as h0.D_2).a
            composer.u(false)
            // The connection gets this h0.v_2.M wrapper of onRefresh, not onRefresh itself.
            val updatedOnRefresh = h0.v_2.M(onRefresh, composer)
            // Effect keyed on the state's progress flag
            val swipeInProgress = state.c()
            val stateBits = dirty1 and 0xe
            composer.b0(-3686930)
            val stateChanged = composer.f(state)
            var effect = composer.F()
            // The effect object is rebuilt when composer.f(state) reports a change or nothing is
            // stored yet. h0.v_2.e also receives swipeInProgress.
            if (stateChanged || effect === empty) {
                effect = l5.m_2(state, null)
                composer.n0(effect)
            }
            composer.u(false)
            h0.v_2.e(effect as e9.e_2, composer, swipeInProgress)
            val densityLocal = androidx.compose.ui.platform.h0_2.e
            val offsetPx = (composer.l(densityLocal) as f1.b_2).u(triggerDistance)
            // Nested scroll connection, remembered per state and scope
            composer.b0(-3686552)
            // The non-short-circuit or makes both composer.f calls run on every pass, even when
            // the first already reports a change.
            val connectionChanged = composer.f(state) or composer.f(coroutineScope)
            var connection = composer.F()
            if (connectionChanged || connection === empty) {
                connection = l5.p_2(state, coroutineScope, E8.E0_2(updatedOnRefresh, 10))
                composer.n0(connection)
            }
            composer.u(false)
            val updateSwipeRefresh = connection as l5.p_2
            // d and e are written on every pass, including a reused connection, so e always holds
            // the offsetPx just read from the density.
            updateSwipeRefresh.d = true
            updateSwipeRefresh.e = offsetPx
            val refreshModifier = androidx.compose.ui.input.nestedscroll.a_2.a(modifier, updateSwipeRefresh, null)

            // Outer box holding the content
            composer.b0(-1990474327)
            val topStart = s0.a_2.a
            val outerPolicy = U.t_2.c(topStart, false, composer)
            composer.b0(1376089394)
            val outerDensity = composer.l(densityLocal) as f1.b_2
            val directionLocal = androidx.compose.ui.platform.h0_2.k
            val outerDirection = composer.l(directionLocal) as f1.j
            val viewConfigLocal = androidx.compose.ui.platform.h0_2.p
            val outerViewConfig = composer.l(viewConfigLocal) as androidx.compose.ui.platform.O0_2
            val nodeFactory = M0.j.b
            val outerContent = indicatorContent(refreshModifier)
            composer.e0()
            // composer.M chooses between n(nodeFactory) and p0(). The same choice is repeated for
            // each of the three boxes.
            if (composer.M) {
                composer.n(nodeFactory)
            } else {
                composer.p0()
            }
            composer.x = false
            val setPolicy = M0.j.f
            h0.v_2.Q(setPolicy, composer, outerPolicy)
            val setDensity = M0.j.d
            h0.v_2.Q(setDensity, composer, outerDensity)
            val setDirection = M0.j.g
            h0.v_2.Q(setDirection, composer, outerDirection)
            val setViewConfig = M0.j.h
            A.j.A(
                0, outerContent,
                com.google.android.gms.internal.mlkit_vision_barcode_bundled.F0_2.c(composer, outerViewConfig, setViewConfig, composer),
                composer, 2058660585
            )
            composer.b0(-1253629305)
            val boxScope = androidx.compose.foundation.layout.b_2.a
            content.invoke(composer, (dirty1 shr 27) and 0xe)

            // Overlay box filling the parent inside the padding
            val baseModifier = s0.j.b
            // Padding is applied to s0.j.b first. The result is passed to boxScope.b and then to
            // ModifierUtils.wrap.
            val overlayModifier = ModifierUtils.wrap(boxScope.b(androidx.compose.foundation.layout.a_2.g(baseModifier, padding)))
            composer.b0(-1990474327)
            val overlayPolicy = U.t_2.c(topStart, false, composer)
            composer.b0(1376089394)
            val overlayDensity = composer.l(densityLocal) as f1.b_2
            val overlayDirection = composer.l(directionLocal) as f1.j
            val overlayViewConfig = composer.l(viewConfigLocal) as androidx.compose.ui.platform.O0_2
            val overlayContent = indicatorContent(overlayModifier)
            composer.e0()
            if (composer.M) {
                composer.n(nodeFactory)
            } else {
                composer.p0()
            }
            composer.x = false
            h0.v_2.Q(setPolicy, composer, overlayPolicy)
            h0.v_2.Q(setDensity, composer, overlayDensity)
            h0.v_2.Q(setDirection, composer, overlayDirection)
            A.j.A(
                0, overlayContent,
                com.google.android.gms.internal.mlkit_vision_barcode_bundled.F0_2.c(composer, overlayViewConfig, setViewConfig, composer),
                composer, 2058660585
            )
            composer.b0(-1253629305)

            // Aligned box holding the indicator
            val alignedModifier = boxScope.a(baseModifier, alignment)
            composer.b0(-1990474327)
            val alignedPolicy = U.t_2.c(topStart, false, composer)
            composer.b0(1376089394)
            val alignedDensity = composer.l(densityLocal) as f1.b_2
            val alignedDirection = composer.l(directionLocal) as f1.j
            val alignedViewConfig = composer.l(viewConfigLocal) as androidx.compose.ui.platform.O0_2
            val alignedContent = indicatorContent(alignedModifier)
            composer.e0()
            if (composer.M) {
                composer.n(nodeFactory)
            } else {
                composer.p0()
            }
            composer.x = false
            h0.v_2.Q(setPolicy, composer, alignedPolicy)
            h0.v_2.Q(setDensity, composer, alignedDensity)
            h0.v_2.Q(setDirection, composer, alignedDirection)
            A.j.A(
                0, alignedContent,
                com.google.android.gms.internal.mlkit_vision_barcode_bundled.F0_2.c(composer, alignedViewConfig, setViewConfig, composer),
                composer, 2058660585
            )
            composer.b0(-1253629305)
            val indicatorDistance = triggerDistance
            // Flags combine stateBits with shifted slices of dirty1. Because 0x6db6c00 is always
            // set, (dirty1 shr 9) and 0x70 yields at least 0x30, and (dirty1 shr 15) and 0x380
            // yields at least 0x180.
            indicatorContent.b0(
                state, f1.d_2(indicatorDistance), composer,
                stateBits or ((dirty1 shr 9) and 0x70) or ((dirty1 shr 15) and 0x380)
            )
            // After a full pass, enabledValue, clip and distance become true, true and 80. The
            // restart object receives these values, not the parameters.
            enabledValue = true
            A.j.C(composer, false, false, true, false)
            A.j.C(composer, false, false, false, true)
            A.j.C(composer, false, false, false, false)
            composer.u(true)
            composer.u(false)
            composer.u(false)
            clip = true
            distance = indicatorDistance
        }
        // Restart lambda for recomposition
        val scope = composer.w()
        // composer.w() can return null, and then no restart object is stored.
        if (scope != null) {
            // The restart object gets the original changed value, not dirty or dirty1.
            scope.d = l5.n_2(
                state, onRefresh, modifier, enabledValue, distance, alignment, padding,
                indicatorContent, clip, content, changed
            )
        }
    }
}

/**
 * Composable lambda that applies [modifier] to a laid-out node.
 */
fun indicatorContent(modifier: s0.m_2): o0.a_2 {
    // Differs from layoutContent only in its key and in passing 1 instead of 0 to K0.u_2.
    return ComposableLambdas.create(-55743822, K0.u_2(modifier, 1), true)
}

/**
 * Composable lambda built from [modifier] with the alternate variant.
 */
fun layoutContent(modifier: s0.m_2): o0.a_2 {
    return ComposableLambdas.create(-1586257396, K0.u_2(modifier, 0), true)
}

fun rememberSwipeState(initialRefreshing: Boolean, composer: h0.u_2): l5.s_2 {
    // initialRefreshing seeds a new l5.s_2 only when the sentinel is read. The setValue below
    // still writes it into c on every call, so the passed flag always replaces the stored one.
    var remembered = P2.a_2.h(46087245, -3687241, composer)
    if (remembered === h0.k_2.a) {
        remembered = l5.s_2(initialRefreshing)
        composer.n0(remembered)
    }
    composer.u(false)
    val updatedOnRefresh = remembered as l5.s_2
    updatedOnRefresh.c.setValue(initialRefreshing)
    composer.u(false)
    return updatedOnRefresh
}
