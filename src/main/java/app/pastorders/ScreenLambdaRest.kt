/*
 * Turns three untyped arguments into a result chosen by kind, reading one captured value whose
 * type differs from kind to kind. Kinds 5 to 10 build and return a layout result, a spec or a
 * Modifier. Kinds 11 to 14 only change the objects they are handed and return Unit, as does any
 * kind outside 5 to 14. Kinds 8 and 7 work as a pair: kind 8 keeps a remembered a0.t0_2 holder
 * current and wraps it in a new kind-7 instance, whose layout reads the holder's packed size. The
 * constructor takes captured first and kind second.
 */
package app.pastorders

import androidx.compose.ui.platform.h0_2
import app.checkout.MagnifierLambda
import app.order.ui.ModifierLambda
import unnamed.CaptureLambda

/**
 * ScreenLambda's library kinds, moved out of ScreenLambda.kt word for word so that its app kinds
 * build: 5 a layout that places a measured child at its own size (compose animation's
 * AnimatedContent size modifier, `P.y_2`), 6 a transition spec lambda of compose animation
 * (`Q.z_2`), 7 and 8 compose foundation's text-field minimum size (`heightInLines`: the
 * `a0.t0_2` TextFieldSize holder and its layout), 9 compose foundation's magnifier modifier
 * (`Modifier.magnifier` over `c0.y_2` TextFieldSelectionManager), 10 compose material's
 * `TabRowDefaults.tabIndicatorOffset` (`d0.c2_2` TabPosition), 11 to 14 compose runtime's
 * ComposerImpl change-list operations (remember observers, `Applier` inserts, side effects,
 * `SlotWriter` anchors), which the build takes from compose animation, foundation, material and
 * runtime. This file stays out of the build.
 */
class ScreenLambdaRest(
    @JvmField val captured: Any,
    @JvmField val kind: Int,
) : kotlin.jvm.internal.Lambda<Any>(3), Function3<Any?, Any?, Any?, Any> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        // Each argument is cast to non-null Any, so a null in any position throws before the kind
        // is looked at, even for kinds that ignore that argument.
        val first = p1 as Any
        val second = p2 as Any
        val third = p3 as Any
        // Kinds 8 and 9 compare composer.F() results with this value by identity, to tell a slot
        // with nothing stored yet from one that holds a value.
        val composerEmpty = h0.k_2.a
        val emptyModifier = s0.j.b
        when (kind) {
            5 -> {
                val scope = first as K0.I_2
                val measurable = second as K0.E_2
                // The child is measured with the third argument's constraints, and the layout
                // takes exactly its width and height. CaptureLambda kind 6 places it using the
                // captured value.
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
                // The third argument is read as a Number and dropped. The captured value is
                // returned as is, so every call yields the same object.
                return captured as Q.z_2
            }

            7 -> {
                val scope = first as K0.I_2
                val measurable = second as K0.E_2
                val constraints = (third as f1.a_2).a
                androidx.compose.foundation.layout.c_2.b(emptyModifier, 0.0f, 3)
                // Packed minimum size: width in the high 32 bits, height in the low 32 bits.
                val value = (captured as a0.t0_2).f
                // For value = (40L shl 32) or 20L the width part is 40 and the height part is 20.
                // Each part goes through Y4_2.g together with two values read from the incoming
                // constraints.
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
                // Kotlin's or evaluates both sides, so composer.f runs for both the style and the
                // direction on every pass. Switching to || would skip the second call whenever the
                // first reports a change.
                val styleChanged = composer.f(textStyle) or composer.f(direction)
                var styleHolder = composer.F()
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
                    // Null weight, style or synthesis fields are replaced by Y0.z_2.g, 0 and 1
                    // before the resolver is called.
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
                // The holder is built only when the slot is empty. Later passes reuse the same
                // object and change it below rather than storing a new one.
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
                // Direction is compared by identity and the other four inputs with equals. Any
                // difference rewrites all five fields and recomputes the packed size f from the
                // resolved style.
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
                // The new kind-7 instance captures this same holder, so its measure reads the size
                // recomputed above.
                val result = androidx.compose.ui.layout.a_2.b(emptyModifier, ScreenLambdaRest(sizeHolder, 7))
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
                    // The size state is stored once, starting from f1.i_2(0L), and is kept across
                    // passes. Only the MagnifierLambda below is rebuilt, and only when the size or
                    // the density changes.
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
                // Width and offset animate from tabPosition.b and tabPosition.a with two
                // separately built specs of the same values (250, 0, the same easing). Changing
                // one timing without the other lets the two animations drift apart.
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
                // The list on scope.e is created on first use, and then the captured instance is
                // appended. Adding the same instance twice stores it twice.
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
                // Each element of the captured array goes to applier.b in array order. An empty
                // array does nothing, and a capture that is not an array throws.
                for (node in captured as Array<*>) {
                    applier.b(node)
                }
            }

            13 -> {
                first as h0.a_2
                second as h0.C0_2
                val scope = third as h0.z_2
                // The captured function is only appended to scope.d here; it is not called.
                scope.d.add(captured as () -> Unit)
            }

            14 -> {
                first as h0.a_2
                val slots = second as h0.C0_2
                third as h0.z_2
                // slots.c turns the captured h0.d_2 into the argument that slots.l then receives.
                slots.l(slots.c(captured as h0.d_2))
            }

        }
        return Unit
    }
}
