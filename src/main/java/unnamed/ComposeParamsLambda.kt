/*
 * Stores the arguments for one of two composable calls and replays that call on the composer
 * passed to invoke. The String-based constructor sets case 0 and forwards to g0_2.b, and the other
 * constructor sets case 1 and forwards to r_2.c. The fields are typed Any? so both argument shapes
 * fit one class, and invoke casts them back to the types each constructor stored.
 */
package unnamed

import app.ui.components.I_2
import app.ui.components.r_2
import app.util2.g0_2
import h0.u_2
import h0.v_2
import kotlin.jvm.internal.Lambda

class ComposeParamsLambda : Lambda<Unit>, Function2<u_2, Int, Unit> {
    public val `$caseIndex`: Int
    public val first: Any?
    public val second: Any?
    public val modifier: s0.m_2
    public val flag: Boolean
    public val third: Any?
    public val fourth: Any?
    public val `$changed`: Int

    constructor(
        first: S0.a_2,
        second: () -> Unit,
        modifier: s0.m_2,
        flag: Boolean,
        third: T.l_2,
        fourth: I_2,
        changed: Int,
    ) : super(2) {
        `$caseIndex` = 1
        this.first = first
        this.second = second
        this.modifier = modifier
        this.flag = flag
        this.third = third
        this.fourth = fourth
        `$changed` = changed
    }

    constructor(
        first: String,
        second: String,
        third: String,
        fourth: d_2,
        flag: Boolean,
        modifier: s0.m_2,
        changed: Int,
    ) : super(2) {
        `$caseIndex` = 0
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.flag = flag
        this.modifier = modifier
        `$changed` = changed
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: u_2, changedFlags: Int) {
        when (`$caseIndex`) {
            0 -> {
                // Both branches pass `$changed` with its lowest bit set through v_2.T and do not
                // read the changedFlags handed to invoke.
                val `$changed1` = v_2.T(`$changed` or 1)
                g0_2.b(
                    first as String,
                    second as String,
                    third as String,
                    fourth as d_2,
                    flag,
                    modifier,
                    composer,
                    `$changed1`,
                )
            }

            else -> {
                val `$changed1` = v_2.T(`$changed` or 1)
                // The argument order here is first, second, modifier, flag, third, fourth,
                // matching the case-1 constructor rather than the field order.
                r_2.c(
                    first as S0.a_2,
                    second as () -> Unit,
                    modifier,
                    flag,
                    third as T.l_2,
                    fourth as I_2,
                    composer,
                    `$changed1`,
                )
            }
        }
    }
}
