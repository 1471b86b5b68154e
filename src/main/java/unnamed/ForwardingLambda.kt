/*
 * Forwards a stored modifier to one of seven composable functions chosen by `$caseIndex`. Every
 * case except 3 passes `$changed` with its low bit set through v_2.T. Case 3 instead checks the
 * incoming changedFlags and wraps its call between composer.b0 and composer.u(false).
 */
package unnamed

import U.t_2
import app.util2.D5_2
import app.util2.g0_2
import app.cards.ui.B2_2
import app.cards.ui.x2_2
import h0.u_2
import h0.v_2
import ui.modifier.m_2
import kotlin.jvm.internal.Lambda

class ForwardingLambda(
    public val `$modifier`: m_2,
    public val `$changed`: Int,
    public val `$caseIndex`: Int,
) : Lambda<Unit>(2), Function2<u_2, Int, Unit> {
    override fun invoke(composer: u_2, changedFlags: Int) {
        when (`$caseIndex`) {
            0 -> {
                g0_2.c(`$modifier`, composer, v_2.T(`$changed` or 1))
            }

            1 -> {
                D5_2.t(`$modifier`, composer, v_2.T(`$changed` or 1))
            }

            2 -> {
                t_2.a(`$modifier`, composer, v_2.T(`$changed` or 1))
            }

            3 -> {
                // Skip when nothing changed and the composer allows skipping
                if ((changedFlags and 0xb) == 2 && composer.D()) {
                    composer.V()
                } else {
                    composer.b0(1275643833)
                    // Unlike case 4, this passes `$changed` shifted right by 3 and masked with 0xe
                    // instead of going through v_2.T; for example, `$changed` 80 gives 10 and 14 =
                    // 10.
                    a0.b_2.b(`$modifier`, composer, (`$changed` shr 3) and 0xe)
                    composer.u(false)
                }
            }

            4 -> {
                a0.b_2.b(`$modifier`, composer, v_2.T(`$changed` or 1))
            }

            5 -> {
                x2_2.b(`$modifier`, composer, v_2.T(`$changed` or 1))
            }

            6 -> {
                x2_2.d(`$modifier`, composer, v_2.T(`$changed` or 1))
            }

            else -> {
                B2_2.n(`$modifier`, composer, v_2.T(`$changed` or 1))
            }
        }
    }
}
