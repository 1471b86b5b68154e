package app.checkout

import compose.ComposeGroups
import app.ui.components.M2_2
import app.ui.components.N2_2
import app.util2.c5_2
import kotlin.jvm.internal.Lambda
import store.StoreComposables

/**
 * Kind 0 draws the store overlay in a box whose height is heightFraction of its parent. Any other
 * kind draws text capped at heightFraction of the available height.
 */
class VisibilityContentLambda(
    val heightFraction: Float,
    val first: Any?,
    val second: Any?,
    val kind: Int,
) : Lambda<Any?>(3), (Any?, Any?, Any?) -> Any? {
    override fun invoke(c: Any?, l: Any?, i: Any?): Any? {
        when (kind) {
            0 -> {
                c as P.v_2
                val composer = l as h0.u_2
                (i as Number).toInt()
                val modifier = androidx.compose.foundation.layout.c_2.f(
                    androidx.compose.foundation.a_2.c(
                        androidx.compose.foundation.layout.c_2.e(s0.j.b, 1.0f),
                        (composer.l(d0.u_2.a) as d0.s_2).a(),
                        x0.F_2.a
                    ),
                    heightFraction
                )
                val alignment = s0.a_2.e
                composer.b0(733328855)
                val measurePolicy = U.t_2.c(alignment, false, composer)
                composer.b0(-1323940314)
                val compositeKeyHash = composer.N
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
                val setCompositeKeyHash = M0.j.i
                if (composer.M || composer.F() != compositeKeyHash) {
                    ComposeGroups.updateCompositeKeyHash(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                }
                skippableContent.invoke(h0.x0_2(composer), composer, 0)
                composer.b0(2058660585)
                StoreComposables.storeOverlay(first as StoreViewModel, second as T1.C_2, composer, 72)
                ComposeGroups.endGroups(composer, false, true, false, false)
                return Unit
            }
            else -> {
                val scope = c as U.v_2
                val composer = l as h0.u_2
                // Example: changed = 16 with composer.f(scope) false gives 16 or 2 = 18, which
                // passes the 0x5b test. If f is true, the added 4 breaks the match and the content
                // runs.
                val changed = (i as Number).toInt()
                // Skip when the scope is unchanged and the composer allows skipping.
                if (((if ((changed and 0xe) == 0) changed or (if (composer.f(scope)) 4 else 2) else changed) and 0x5b) == 18 && composer.D()) {
                    composer.V()
                } else {
                    val style = (composer.l(N2_2.a) as M2_2).g
                    val modifier = androidx.compose.foundation.layout.a_2.l(s0.j.b, 0.0f, 0.0f, 12f, 0.0f, 11)
                    val constraints = scope.b
                    val maxHeight: Float
                    // If f1.a_2.d is false, maxHeight is infinite, and infinity times a positive
                    // heightFraction stays infinite, so the text gets no height cap.
                    if (f1.a_2.d(constraints)) {
                        val height = f1.a_2.h(constraints)
                        maxHeight = scope.a.m0(height)
                    } else {
                        maxHeight = Float.POSITIVE_INFINITY
                    }
                    // Example: maxHeight 600 and heightFraction 0.4 give a cap of 240.
                    val sizedModifier = androidx.compose.foundation.layout.c_2.m(modifier, 0.0f, maxHeight * heightFraction, 1)
                    val inlineContent = second as Map<*, *>
                    a0.Y_2.b(first as T0.f_2, sizedModifier, style, null, 0, false, 0, 0, inlineContent, composer, 0, 760)
                }
                return Unit
            }
        }
    }
}
