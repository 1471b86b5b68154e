package app.pastorders

import androidx.compose.ui.platform.h0_2
import app.actions.ClickHandler
import app.checkout.MagnifierLambda
import app.compose.groups.ComposerHelpers
import app.ui.compose.NavigationAction
import app.core.CommonHelpers
import app.discover.guides.GuideHeader
import app.discover.guides.GuideSummary
import app.eula.ViewModel
import app.order.ui.ActionLambda
import app.order.ui.ModifierLambda
import app.permission.PermissionViewModel
import app.permission.ScanViewModelActions
import app.pinsetup.PinSetupState
import app.theme.PinColors
import app.ui.ActionScope
import app.util2.ComposeScreens
import app.util2.LinkingScreens
import app.util2.OrderScreens
import app.util2.PinSetupScreens
import app.util2.StoreMenuScreen
import digital.purs.androidpurs.screens.discover.featured.FeaturedGuide
import kotlin.jvm.internal.Lambda
import unnamed.CaptureLambda

// Composable, layout and change-list lambdas, selected by [kind].
class ScreenLambda(
    @JvmField val captured: Any,
    @JvmField val kind: Int,
) : Lambda<Any>(3), Function3<Any?, Any?, Any?, Any> {

    // This overload always builds the continue-button lambda.
    constructor(action: ActionLambda, index: Int) : this(action as Any, 1)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        // Each argument is cast to a non-null Any, so a null in any position throws before a
        // branch is chosen.
        val first = p1 as Any
        val second = p2 as Any
        val third = p3 as Any
        // This sentinel marks a composer slot that was never written. Each cached value below is
        // rebuilt when a read returns it.
        val composerEmpty = h0.k_2.a
        val emptyModifier = s0.j.b
        // Kinds 5 to 10 and 15 return the built value. The others fall through and return Unit.
        when (kind) {
            0 -> {
                first as androidx.compose.foundation.lazy.a_2
                val composer = second as h0.u_2
                val changed = (third as Number).toInt()
                // Skip when the composer reports nothing changed.
                if ((changed and 0x51) == 16 && composer.D()) {
                    composer.V()
                } else {
                    OrderScreens.OrdersCountHeader((captured as PhoneSignUpViewModel).items.size, 0, composer)
                }
            }

            1 -> {
                first as P.v_2
                val composer = second as h0.u_2
                (third as Number).toInt()
                val fillMaxSize = androidx.compose.foundation.layout.c_2.d(emptyModifier, 1.0f)
                val alignCenter = s0.a_2.h
                composer.b0(733328855)
                val measurePolicy = U.t_2.c(alignCenter, false, composer)
                composer.b0(-1323940314)
                val keyHash = composer.N
                val locals = composer.o()
                val constructor = M0.j.b
                val content = d6.c5_2.c(fillMaxSize)
                composer.e0()
                if (composer.M) {
                    composer.n(constructor)
                } else {
                    composer.p0()
                }
                h0.v_2.Q(M0.j.f, composer, measurePolicy)
                h0.v_2.Q(M0.j.e, composer, locals)
                val setKeyHash = M0.j.i
                // The key hash is written on the M path or whenever the stored value differs from
                // keyHash.
                if (composer.M || composer.F() != keyHash) {
                    CommonHelpers.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
                }
                CommonHelpers.invokeContent(0, content, h0.x0_2(composer), composer, 2058660585)
                composer.b0(1157296644)
                val action = captured as ActionLambda
                val composeClick = composer.f(action)
                var callback = composer.F()
                // The click handler is recreated only when composer.f(action) reports a change or
                // the slot is empty. Otherwise the stored instance is reused across
                // recompositions.
                if (composeClick || callback === composerEmpty) {
                    callback = ClickHandler(action, 7)
                    composer.n0(callback)
                }
                composer.u(false)
                LinkingScreens.renderContinueSection("CONTINUE", callback as () -> Unit, composer, 6)
                CommonHelpers.writeBooleans(composer, false, true, false, false)
            }

            2 -> {
                first as P.v_2
                val composer = second as h0.u_2
                (third as Number).toInt()
                PinSetupScreens.PinTosConfirmButton(captured as PinSetupState, composer, 8)
            }

            3 -> {
                first as androidx.compose.foundation.lazy.a_2
                val composer = second as h0.u_2
                val changed = (third as Number).toInt()
                // This uses the same skip test as kind 0.
                if ((changed and 0x51) == 16 && composer.D()) {
                    composer.V()
                } else {
                    StoreMenuScreen.CollapsibleSection(
                        "Terms of Service",
                        0L,
                        0L,
                        false,
                        null,
                        NavigationAction(captured as ActionScope, 1),
                        composer,
                        6,
                        30
                    )
                }
            }

            4 -> {
                val padding = first as U.S_2
                val composer = second as h0.u_2
                var changed = (third as Number).toInt()
                // When the caller left the padding bits (0xe) unset, they are filled from
                // composer.f(padding): 4 if it reports a change, 2 if not.
                if ((changed and 0xe) == 0) {
                    changed = changed or (if (composer.f(padding)) 4 else 2)
                }
                // The skip needs bit 16 plus padding bit 2. For example, changed = 16 becomes 18
                // above, 18 and 0x5b is 18, and rendering is skipped if composer.D() is true.
                // Padding bit 4 (changed) always renders.
                if ((changed and 0x5b) == 18 && composer.D()) {
                    composer.V()
                } else {
                    val vm = captured as ViewModel
                    // A null or non-Boolean loading value throws here.
                    val isLoading = vm.loading.value as Boolean
                    if (isLoading) {
                        composer.b0(-551459791)
                        // Only the padding bits are forwarded, since padding is the first argument
                        // here.
                        ComposeScreens.renderPaddedColumn(padding, composer, changed and 0xe)
                        composer.u(false)
                    } else if (!isLoading) {
                        composer.b0(-551459742)
                        // Shifting by three moves the padding bits into the field for the second
                        // argument. For example, changed = 4 gives (32 and 0x70) or 8 = 40.
                        ComposeScreens.renderSummary(vm, padding, composer, ((changed shl 3) and 0x70) or 8)
                        composer.u(false)
                    } else {
                        composer.b0(-551459692)
                        composer.u(false)
                    }
                }
            }

            5 -> {
                val scope = first as K0.I_2
                val measurable = second as K0.E_2
                // The layout takes exactly the measured placeable's size and no alignment lines.
                val placeable = measurable.a((third as f1.a_2).a)
                val width = placeable.a
                val height = placeable.b
                val placement = CaptureLambda(6, placeable, captured as P.y_2)
                return scope.q0(width, height, emptyMap(), placement)
            }

            6 -> {
                first as Q.e0
                val composer = second as h0.u_2
                (third as Number).toInt()
                composer.b0(438406499)
                composer.u(false)
                return captured as Q.z_2
            }

            7 -> {
                val scope = first as K0.I_2
                val measurable = second as K0.E_2
                val constraints = (third as f1.a_2).a
                androidx.compose.foundation.layout.c_2.b(emptyModifier, 0.0f, 3)
                // Packed minimum size: width in the high 32 bits, height in the low 32 bits.
                val value = (captured as a0.t0_2).f
                // Example of unpacking: value = (120 shl 32) or 48 gives width 120 and height 48.
                // Each is passed to Y4_2.g together with the two matching constraint bounds.
                val placeable = measurable.a(
                    f1.a_2.a(
                        constraints,
                        app.util2.Y4_2.g((value shr 32).toInt(), f1.a_2.j(constraints), f1.a_2.h(constraints)),
                        0,
                        app.util2.Y4_2.g((value and 0xffffffffL).toInt(), f1.a_2.i(constraints), f1.a_2.g(constraints)),
                        0,
                        10
                    )
                )
                return scope.q0(
                    placeable.a,
                    placeable.b,
                    emptyMap(),
                    K0.V_2(10, placeable)
                )
            }

            8 -> {
                first as s0.m_2
                val composer = second as h0.u_2
                (third as Number).toInt()
                composer.b0(1582736677)
                val density = composer.l(h0_2.e) as f1.b_2
                val resolver = composer.l(h0_2.h) as Y0.n_2
                val direction = composer.l(h0_2.k) as f1.j
                composer.b0(511388516)
                val textStyle = captured as T0.F_2
                val styleChanged = composer.f(textStyle) or composer.f(direction)
                var styleHolder = composer.F()
                // The resolved style is recomputed only when textStyle or direction changes.
                if (styleChanged || styleHolder === composerEmpty) {
                    styleHolder = app.cards.ui.A2_2.d(textStyle, direction)
                    composer.n0(styleHolder)
                }
                composer.u(false)
                val resolvedStyle = styleHolder as T0.F_2
                composer.b0(511388516)
                val changed = composer.f(resolver) or composer.f(resolvedStyle)
                var holder = composer.F()
                if (changed || holder === composerEmpty) {
                    val spanStyle = resolvedStyle.a
                    val fontFamily = spanStyle.f
                    // Missing span fields fall back to Y0.z_2.g for weight, 0 for style and 1 for
                    // synthesis before the resolver is called.
                    val fontWeight = spanStyle.c ?: Y0.z_2.g
                    val fontStyle = spanStyle.d?.a ?: 0
                    val fontSynthesis = spanStyle.e?.a ?: 1
                    holder = (resolver as Y0.p_2).b(fontFamily, fontWeight, fontStyle, fontSynthesis)
                    composer.n0(holder)
                }
                composer.u(false)
                val typefaceState = holder as h0.P0_2
                composer.b0(-492369756)
                var constraintsHolder = composer.F()
                // The holder is built only when the slot is still empty. Later input changes are
                // handled by the comparison below, not here.
                if (constraintsHolder === composerEmpty) {
                    val typeface = typefaceState.value
                    val created = a0.t0_2()
                    constraintsHolder = created
                    created.a = direction
                    created.b = density
                    created.c = resolver
                    created.d = textStyle
                    created.e = typeface
                    created.f = a0.f0.a(textStyle, density, resolver, a0.f0.a, 1)
                    composer.n0(constraintsHolder)
                }
                composer.u(false)
                val sizeHolder = constraintsHolder as a0.t0_2
                val typeface = typefaceState.value
                // Direction is compared by identity, the other four by equality. Any mismatch
                // rewrites all five fields and recomputes f in place, so the holder object itself
                // is never replaced after creation.
                if (direction !== sizeHolder.a || density != sizeHolder.b || resolver != sizeHolder.c ||
                    resolvedStyle != sizeHolder.d || typeface != sizeHolder.e
                ) {
                    sizeHolder.a = direction
                    sizeHolder.b = density
                    sizeHolder.c = resolver
                    sizeHolder.d = resolvedStyle
                    sizeHolder.e = typeface
                    sizeHolder.f = a0.f0.a(resolvedStyle, density, resolver, a0.f0.a, 1)
                }
                // The same sizeHolder is handed to kind 7, so later in-place updates of f reach
                // the layout lambda without building a new modifier input.
                val result = androidx.compose.ui.layout.a_2.b(emptyModifier, ScreenLambda(sizeHolder, 7))
                composer.u(false)
                return result
            }

            9 -> {
                val modifier = first as s0.m_2
                val composer = second as h0.u_2
                (third as Number).toInt()
                composer.b0(1980580247)
                val density = composer.l(h0_2.e) as f1.b_2
                composer.b0(-492369756)
                var state = composer.F()
                if (state === composerEmpty) {
                    state = h0.v_2.I(f1.i_2(0L), h0.W_2.e)
                    composer.n0(state)
                }
                composer.u(false)
                val size = state as h0.Z_2
                val center = a0.w_2(2, captured as c0.y_2, size)
                composer.b0(511388516)
                val changed = composer.f(size) or composer.f(density)
                var resolver = composer.F()
                if (changed || resolver === composerEmpty) {
                    resolver = MagnifierLambda(density, size, 2)
                    composer.n0(resolver)
                }
                composer.u(false)
                val platformMagnifier = resolver as Function1<*, *>
                val placements = ModifierLambda(7, center, platformMagnifier)
                val result = app.util2.Q5_2.b(modifier, androidx.compose.ui.platform.p_2.X, placements)
                composer.u(false)
                return result
            }

            10 -> {
                val modifier = first as s0.m_2
                val composer = second as h0.u_2
                (third as Number).toInt()
                composer.b0(-398757863)
                val tabPosition = captured as d0.c2_2
                val width = tabPosition.b
                val easing = Q.y_2.a
                // Width and offset use identical animation arguments, so the indicator moves and
                // resizes in step.
                val widthState = Q.f_2.b(width, app.util2.Z5_2.f(250, 0, easing, 2), composer, 0)
                val spec = app.util2.Z5_2.f(250, 0, easing, 2)
                val offsetState = Q.f_2.b(tabPosition.a, spec, composer, 0)
                val result = androidx.compose.foundation.layout.c_2.l(
                    androidx.compose.foundation.layout.a_2.f(
                        androidx.compose.foundation.layout.c_2.n(
                            androidx.compose.foundation.layout.c_2.e(modifier, 1.0f),
                            s0.a_2.g,
                            2
                        ),
                        (offsetState.value as f1.d_2).a,
                        0.0f,
                        2
                    ),
                    (widthState.value as f1.d_2).a
                )
                composer.u(false)
                return result
            }

            11 -> {
                first as h0.a_2
                second as h0.C0_2
                val scope = third as h0.z_2
                val instance = captured as h0.i_2
                // The node list is created on first use. Calling this twice with the same instance
                // adds it twice.
                var nodes = scope.e
                if (nodes == null) {
                    nodes = ArrayList()
                    scope.e = nodes
                }
                nodes.add(instance)
            }

            12 -> {
                val applier = first as h0.a_2
                second as h0.C0_2
                third as h0.z_2
                // Nodes are applied in array order. An empty array applies nothing.
                for (node in captured as Array<*>) {
                    applier.b(node)
                }
            }

            13 -> {
                first as h0.a_2
                second as h0.C0_2
                val scope = third as h0.z_2
                // Appends to scope.d. Nothing here prevents duplicates.
                scope.d.add(captured as () -> Unit)
            }

            14 -> {
                first as h0.a_2
                val slots = second as h0.C0_2
                third as h0.z_2
                slots.l(slots.c(captured as h0.d_2))
            }

            15 -> {
                val modifier = first as s0.m_2
                val composer = second as h0.u_2
                (third as Number).toInt()
                var holder = ComposerHelpers.startGroupsAndRead(-1682906752, -492369756, composer)
                if (holder === composerEmpty) {
                    // The size starts as packed 0, so the shimmer has a zero range until the first
                    // measurement.
                    holder = h0.v_2.I(f1.i_2(0L), h0.W_2.e)
                    composer.n0(holder)
                }
                composer.u(false)
                val size = holder as h0.Z_2
                // Shimmer offset animated from -2 to 2 widths of the measured size.
                val offset = d6.d6_2.a(
                    d6.d6_2.f(null, composer, 1),
                    -2f * ((size.value as f1.i_2).a shr 32).toInt(),
                    2f * ((size.value as f1.i_2).a shr 32).toInt(),
                    app.util2.Z5_2.b(app.util2.Z5_2.f(1250, 0, null, 6)),
                    null,
                    composer,
                    4104,
                    8
                )
                // The gradient spans exactly one width. For example, offset -600, width 300 and
                // height 40 give start (-600, 0) and end (-300, 40).
                val start = app.cards.ui.B_2.a((offset.d.value as Number).toFloat(), 0.0f)
                val end = app.cards.ui.B_2.a(
                    (offset.d.value as Number).toFloat() + ((size.value as f1.i_2).a shr 32).toInt(),
                    ((size.value as f1.i_2).a and 0xffffffffL).toInt().toFloat()
                )
                // The cast is unchecked, so a non-list captured fails only when it is used as a
                // list.
                val colors = captured as List<Nothing>
                val backgroundModifier = androidx.compose.foundation.a_2.b(
                    modifier,
                    x0.y_2(colors, null, start, end, 0),
                    0.0f,
                    6
                )
                composer.b0(1157296644)
                val changed = composer.f(size)
                var onSized = composer.F()
                if (changed || onSized === composerEmpty) {
                    // The size-change callback writes into the same state that the offset and
                    // gradient read, so a resize restarts them from the new width.
                    onSized = K0.a0_2(size, 6)
                    composer.n0(onSized)
                }
                composer.u(false)
                val result = androidx.compose.ui.layout.a_2.d(backgroundModifier, onSized as Function1<*, *>)
                composer.u(false)
                return result
            }

            16 -> {
                first as androidx.compose.foundation.lazy.a_2
                val composer = second as h0.u_2
                val changed = (third as Number).toInt()
                if ((changed and 0x51) == 16 && composer.D()) {
                    composer.V()
                } else {
                    U.A_2.b(composer, androidx.compose.foundation.layout.c_2.f(emptyModifier, 85))
                    // The stability value is passed as the changed flags of both guide calls.
                    val stable = FeaturedGuide.`$stable`
                    val spec = captured as FeaturedGuide
                    GuideHeader(spec, null, composer, stable)
                    GuideSummary(spec, null, composer, stable)
                }
            }

            else -> {
                // Every kind not listed above, including negative values, lands here and casts
                // captured to PermissionViewModel.
                first as U.z_2
                val composer = second as h0.u_2
                val changed = (third as Number).toInt()
                if ((changed and 0x51) == 16 && composer.D()) {
                    composer.V()
                } else {
                    val fontFamily = PinColors.fontFamily
                    val vm = captured as PermissionViewModel
                    app.ui.components.L2.b(
                        "Unlink Account",
                        androidx.compose.foundation.layout.a_2.h(
                            androidx.compose.foundation.a_2.f(emptyModifier, false, ScanViewModelActions(vm, 4), 7),
                            12
                        ),
                        0L,
                        0L,
                        null,
                        null,
                        fontFamily,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        1572870,
                        0,
                        131004
                    )
                }
            }
        }
        return Unit
    }
}
