package app.ui.screens

import androidx.compose.ui.platform.O0_2
import androidx.compose.ui.platform.h0_2

import app.ui.components.L2
import app.ui.components.M2_2
import app.ui.components.N2_2
import app.ui.components.k0_2

import app.compose.GroupHelpers
import app.util2.ComposableFactory
import app.util2.LayoutMaterializer

import h0.u_2
import h0.v_2
import h0.x0_2

import kotlin.jvm.functions.Function2

/**
 * Kinds 2 and 3 of ContentLambda, moved out of ContentLambda.kt word for word: compose material's
 * FloatingActionButton content that R8 merged in (androidx.compose.material.FloatingActionButtonKt:
 * kind 3 is ProvideTextStyle(MaterialTheme.typography.button) around kind 2, a Box of
 * defaultMinSize(FabSize, FabSize) with the content centred). The build takes it from compose
 * material; nothing calls this class, and this file stays out of the build.
 */
class ContentLambdaCopies(
    val content: o0.a_2,
    val changedFlags: Int,
    val kind: Int
) : Function2<u_2, Int, Unit> {

    override fun invoke(composer: u_2, changed: Int) {
        when (kind) {
            2 -> {
                // Bits 0, 1 and 3 of changed must equal exactly 2, and composer.D() must return
                // true. For example, 0x6 matches, but 0x3 and 0xA do not. The same test guards
                // kinds 3, 4, 6 and the else branch.
                if ((changed and 0xb) == 2 && composer.D()) {
                    composer.V()
                } else {
                    val modifier = s0.j.b
                    val size = k0_2.a
                    // The same k0_2.a value is passed for both size arguments.
                    val m = androidx.compose.foundation.layout.c_2.a(modifier, size, size)

                    val alignment = s0.a_2.e
                    composer.b0(733328855)
                    val policy = U.t_2.c(alignment, false, composer)
                    composer.b0(-1323940314)

                    val density = composer.l(h0_2.e)
                    val layoutDirection = composer.l(h0_2.k)
                    val viewConfiguration = composer.l(h0_2.p) as O0_2

                    val factory = M0.j.b
                    val block = LayoutMaterializer.materializerOf(m)
                    composer.e0()

                    // Exactly one of n(factory) and p0() runs, chosen by composer.M. x is reset to
                    // false in both cases.
                    if (composer.M) {
                        composer.n(factory)
                    } else {
                        composer.p0()
                    }
                    composer.x = false

                    v_2.Q(M0.j.f, composer, policy)
                    v_2.Q(M0.j.d, composer, density)
                    v_2.Q(M0.j.g, composer, layoutDirection)
                    v_2.Q(M0.j.h, composer, viewConfiguration)
                    composer.t()
                    block.invoke(x0_2(composer), composer, 0)
                    composer.b0(2058660585)

                    // Moves bits 22..24 of changedFlags to bits 1..3. For example, 0x600000 gives
                    // 3 after the shift and 2 after the mask.
                    val mask = changedFlags shr 21 and 0xe
                    content.invoke(composer, mask)

                    // Runs last, after content, with the same arguments in both layout kinds 2 and
                    // 6.
                    GroupHelpers.endLayoutGroups(composer, false, true, false, false)
                }
            }
            3 -> {
                if ((changed and 0xb) == 2 && composer.D()) {
                    composer.V()
                } else {
                    // Wraps a kind-2 ContentLambdaCopies with the same content and changedFlags, so the
                    // kind-2 branch runs inside L2.a. The 48 passed is 0x30.
                    L2.a(
                        (composer.l(N2_2.a) as M2_2).k,
                        ComposableFactory.composableLambda(composer, -1567914264, ContentLambdaCopies(content, changedFlags, 2)),
                        composer,
                        48
                    )
                }
            }
        }
    }
}
