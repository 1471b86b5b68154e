/*
 * Runs one two-argument callback chosen by caseIndex, casting both arguments and the two captured
 * values to the types that case needs; a caseIndex with no branch returns Unit. Most drawing cases
 * share a guard: when the flags in p2 masked with 0xb equal 2 and composer.D() is true, they only
 * call composer.V(); otherwise they draw with the captured values. The other cases write into
 * captured Ref holders, hand a block to p9.B_2.x, return a cast result, or build and return a map
 * (case 18).
 */
package app.store.ui

import kotlin.jvm.internal.Ref

/**
 * The library lambdas that R8 merged into ScreenContentLambda, moved out of it word for word (kinds 0 and 1:
 * compose ui's VectorPainter.RenderVector content and RenderVectorGroup's group content; 6: SubcomposeLayout's
 * ReusableContentHost; 9-11: compose foundation scroll/drag callbacks; 12-13: LazyLayoutItemContentFactory's
 * CachedItemContent content and the lazy measure scope; 14-15: navigation-compose's NavHost content; 16-17:
 * material ModalBottomSheet/Swipeable callbacks; 18: CompositionLocalProvider's map builder; 19: Popup's layout).
 * The build takes them from the libraries, so this file stays out of the build.
 */
class ScreenContentLambdaRest(
    val caseIndex: Int,
    val capturedA: Any?,
    val capturedB: Any?
) : (Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Read on every call, whatever the case; only case 19 uses it.
        val emptyModifier = s0.j.b
        return when (caseIndex) {
            0 -> {
                val composer = p1 as h0.u_2
                // Worked mask: p2 = 2 gives 2 and 0xb = 2, so D() decides; p2 = 3 gives 3, so the
                // branch draws without asking D().
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.D()) {
                    composer.V()
                } else {
                    val painter = capturedB as ComposeContentPainter
                    // The captured painter's viewport size is passed on as is, with 0 as the last
                    // argument.
                    val width = painter.vectorState.viewportWidth
                    val height = painter.vectorState.viewportHeight
                    (capturedA as o0.a_2).b0(width, height, composer, 0)
                }
                Unit
            }
            1 -> {
                val composer = p1 as h0.u_2
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.D()) {
                    composer.V()
                } else {
                    val configs = capturedB as Map<*, *>
                    VectorRendering.renderGroup(capturedA as GroupNode, configs, composer, 64, 0)
                }
                Unit
            }
            6 -> {
                val composer = p1 as h0.u_2
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.D()) {
                    composer.V()
                } else {
                    // The captured state's value is read as a Boolean; any other type throws
                    // ClassCastException.
                    val selected = (capturedA as K0.y_2).e.value as Boolean
                    composer.d0(selected)
                    val shouldRecompose = composer.g(selected)
                    if (selected) {
                        (capturedB as (Any?, Any?) -> Any?)(composer, 0)
                    } else {
                        composer.p(shouldRecompose)
                    }
                    // Runs after either branch and pairs with the d0 call above, so both branches
                    // leave the composer balanced.
                    composer.x()
                }
                Unit
            }
            9 -> {
                val first = (p1 as Number).toFloat()
                val second = (p2 as Number).toFloat()
                // The two floats go into D0_2 in swapped order, second before first.
                val block = R.D0_2(capturedB as R.H0_2, second, first, null)
                p9.B_2.x(capturedA as u9.e_2, null, null, block, 3)
                // This case returns true, unlike the cases that return Unit.
                true
            }
            10 -> {
                val change = p1 as H0.w_2
                // The position is read before change.a() runs and is stored into the captured
                // LongRef only afterwards.
                val position = (p2 as w0.b_2).a
                d6.l4_2.a(capturedA as I0.e_2, change)
                change.a()
                (capturedB as Ref.LongRef).element = position
                Unit
            }
            11 -> {
                val value = (p1 as Number).toFloat()
                val offset = capturedA as Ref.FloatRef
                val previous = offset.element
                // The captured j0_2 gets only the change since the last call and its result is
                // added back. Example: previous 10, value 25 gives a(15); if that returns 12, the
                // offset becomes 22.
                offset.element = (capturedB as S.j0_2).a(value - previous) + previous
                Unit
            }
            12 -> {
                val composer = p1 as h0.u_2
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.D()) {
                    composer.V()
                } else {
                    val factory = capturedA as W.q_2
                    val itemProvider = factory.b.invoke() as V.i_2
                    val cachedContent = capturedB as W.p_2
                    var index = cachedContent.c
                    val itemCount = itemProvider.c()
                    val key = cachedContent.a
                    // The cached index is stale when it is out of range or points at another key.
                    if (index >= itemCount || itemProvider.d(index) != key) {
                        // The key is looked up again; -1 means the provider no longer holds it.
                        // The cached index is overwritten only on a hit, so a missing key leaves
                        // the old c. Example: cached 5 with 3 items looks up the key instead of
                        // using 5.
                        index = itemProvider.d.a(key)
                        if (index != -1) {
                            cachedContent.c = index
                        }
                    }
                    val present = index != -1
                    composer.d0(present)
                    val changed = composer.g(present)
                    // Item content is drawn only for a present key; otherwise only p(changed) runs
                    // before x() closes the group.
                    if (present) {
                        app.cards.ui.Z2_2.a(itemProvider, factory.a, index, key, composer, 0)
                    } else {
                        composer.p(changed)
                    }
                    composer.x()
                    // Runs only in the drawing branch, after the group has closed, with the cached
                    // content and case 12.
                    h0.v_2.c(key, R.g0_2(cachedContent, 12), composer)
                }
                Unit
            }
            13 -> {
                val scope = p1 as K0.d0_2
                val constraints = (p2 as f1.a_2).a
                val itemScope = W.t_2(capturedA as W.q_2, scope)
                // The unboxed constraints are boxed again before the captured lambda gets them. A
                // result that is not K0.G_2 throws ClassCastException.
                val boxedConstraints = f1.a_2(constraints)
                (capturedB as (Any?, Any?) -> Any?)(itemScope, boxedConstraints) as K0.G_2
            }
            14 -> {
                val composer = p1 as h0.u_2
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.D()) {
                    composer.V()
                } else {
                    val content = (capturedA as androidx.navigation.compose.m_2).l
                    content.invoke(capturedB as T1.j, composer, 8)
                }
                Unit
            }
            15 -> {
                val composer = p1 as h0.u_2
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.D()) {
                    composer.V()
                } else {
                    val entry = capturedA as T1.j
                    val destination = entry.b as androidx.navigation.compose.h_2
                    destination.k.b0(capturedB as P.j, entry, composer, 72)
                }
                Unit
            }
            16 -> {
                val target = p1 as app.ui.components.K0_2
                val amount = (p2 as Number).toFloat()
                val block = app.ui.components.F0_2(capturedB as app.ui.components.J0_2, target, amount, null)
                p9.B_2.x(capturedA as u9.e_2, null, null, block, 3)
                Unit
            }
            17 -> {
                val x = (p1 as Number).toFloat()
                val y = (p2 as Number).toFloat()
                val state = capturedA as app.ui.components.U1_2
                // The captured FloatRef is kept equal to state.g, and both take x before state.h
                // takes y.
                state.g.value = x
                (capturedB as Ref.FloatRef).element = x
                state.h.value = y
                Unit
            }
            18 -> {
                val composer = p1 as h0.u_2
                composer.b0(-948105361)
                val values = capturedA as Array<h0.m0_2>
                val parentScope = capturedB as h0.j0_2
                // Each b0 in this case is matched by a u(false): the per-item call closes inside
                // the loop and the last two close the outer calls.
                composer.b0(-300354947)
                val empty = o0.c_2.d
                val builder = o0.b_2(empty)
                builder.g = empty
                for (provided in values) {
                    composer.b0(680845765)
                    val canOverride = provided.c
                    val local = provided.a
                    // An entry is added when it may override or the parent scope lacks its local.
                    // Example: the parent has the local and c is false, so nothing is put for it.
                    if (canOverride || !(parentScope as o0.c_2).containsKey(local)) {
                        builder.put(local, local.a(provided.b, composer))
                    }
                    composer.u(false)
                }
                val result = builder.build()
                composer.u(false)
                composer.u(false)
                result
            }
            19 -> {
                val composer = p1 as h0.u_2
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.D()) {
                    composer.V()
                } else {
                    val alignedModifier = R0.k_2.a(emptyModifier, false, i1.b_2.h)
                    val hostLayout = capturedA as i1.r_2
                    val positionCallback = i1.g_2(hostLayout, 1)
                    // The second argument is 1f only when the host layout can calculate its
                    // position, and 0f otherwise.
                    val layoutModifier = d6.h6_2.a(
                        alignedModifier.n(K0.O_2(positionCallback)),
                        if (hostLayout.canCalculatePosition) 1.0f else 0.0f
                    )
                    val content = d6.t5.c(composer, 606497925, d0.h_2(capturedB as h0.Z_2, 3))
                    composer.b0(1406149896)
                    val measurePolicy = i1.d_2.c
                    composer.b0(-1323940314)
                    val compositeKeyHash = composer.N
                    val localMap = composer.o()
                    val factory = M0.j.b
                    val materialized = d6.c5_2.c(layoutModifier)
                    composer.e0()
                    // When composer.M is true the node is made from factory; otherwise p0() runs
                    // instead.
                    if (composer.M) {
                        composer.n(factory)
                    } else {
                        composer.p0()
                    }
                    h0.v_2.Q(M0.j.f, composer, measurePolicy)
                    h0.v_2.Q(M0.j.e, composer, localMap)
                    val setHash = M0.j.i
                    // The hash is written only when composer.M is true or F() differs from the key
                    // hash read above.
                    if (composer.M || composer.F() != compositeKeyHash) {
                        A.j.z(compositeKeyHash, composer, compositeKeyHash, setHash)
                    }
                    materialized.invoke(h0.x0_2(composer), composer, 0)
                    composer.b0(2058660585)
                    content.invoke(composer, 6)
                    // Closes, in one call, the groups opened by the b0 calls and e0 above.
                    A.j.C(composer, false, true, false, false)
                }
                Unit
            }
            else -> Unit
        }
    }
}
