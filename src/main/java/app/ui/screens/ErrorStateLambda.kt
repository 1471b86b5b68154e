/*
 * Variant 0 passes color, painter and v_2.T of changed with bit 0 set to o5_2.a, ignoring p2.
 * Other variants test p2 with mask 0xb and otherwise call v_2.b with an ErrorContent of variant 3
 * that shares painter and changed.
 */
package app.ui.screens

import app.util2.o5_2
import app.util2.t5
import h0.m0_2
import h0.u_2
import h0.v_2
import kotlin.jvm.internal.Lambda

class ErrorStateLambda(
    val color: Long,
    val painter: o0.a_2,
    val changed: Int,
    val variant: Int
) : Lambda<Unit>(2), (u_2, Int) -> Unit {

    override fun invoke(composer: u_2, p2: Int) {
        if (variant == 0) {
            val i = v_2.T(changed or 1)
            o5_2.a(color, painter, composer, i)
            return
        }
        if (((p2 and 0xb) == 2) && composer.D()) {
            composer.V()
        } else {
            v_2.b(
                arrayOf<m0_2>(d0.z_2.a.b(x0.q_2.d(color))),
                t5.c(composer, 1867794295, ErrorContent(painter, changed, 3)),
                composer,
                56
            )
        }
    }

}
