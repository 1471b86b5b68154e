package unnamed

import U.A_2
import U.X_2
import app.ui.components.L2
import app.ui.components.l0_2
import app.ui.components.s_2
import app.util2.f4_2
import app.util2.g6
import h0.u_2
import kotlin.jvm.internal.Lambda

/**
 * Serves three bodies chosen by `$caseIndex`: 0 and any value other than 1 use the else branch's
 * slot for 2 and up. `$changed` holds the caller's flags for `text`.
 */
class ButtonLambda(
    public val text: String,
    public val `$changed`: Int,
    public val `$caseIndex`: Int,
) : Lambda<Unit>(3), Function3<X_2, u_2, Int, Unit> {
    override fun invoke(scope: X_2, composer: u_2, changedFlags: Int) {
        when (`$caseIndex`) {
            0 -> {
                // Skip when nothing changed and the composer allows skipping
                if ((changedFlags and 0x51) == 16 && composer.D()) {
                    composer.V()
                } else {
                    val fontSize = f4_2.b(14)
                    val textStyle = P8.e_2.c
                    val contentColor = (composer.l(d0.u_2.a) as s_2).h()
                    // Keeps only bits 0xe of `$changed`, the bits for `text`, and ORs in fixed
                    // bits for the other arguments. For example, 0x16 gives 0x6 | 0x180c00 =
                    // 0x180c06.
                    val `$dirty` = (`$changed` and 0xe) or 0x180c00
                    L2.b(
                        text,
                        null,
                        contentColor,
                        fontSize,
                        null,
                        null,
                        textStyle,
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
                        `$dirty`,
                        0,
                        130994,
                    )
                }
            }

            1 -> {
                var dirty = changedFlags
                // Scope bits are unset, so they are derived here: 4 if composer.f(scope) is true,
                // else 2.
                if ((changedFlags and 0xe) == 0) {
                    dirty = changedFlags or (if (composer.f(scope)) 4 else 2)
                }
                // The mask 0x5b includes the scope bits, so skipping needs them equal to 2 as well
                // as 0x10 set. 18 is 0x12.
                if ((dirty and 0x5b) == 18 && composer.D()) {
                    composer.V()
                } else {
                    val modifier = s0.j.b
                    val paddedModifier = androidx.compose.foundation.layout.a_2.j(modifier, 0.0F, 12f, 1)
                    val textStyle = P8.e_2.b
                    val `$dirty` = (`$changed` and 0xe) or 0x180030
                    L2.b(
                        text,
                        paddedModifier,
                        0L,
                        0L,
                        null,
                        null,
                        textStyle,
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
                        `$dirty`,
                        0,
                        131004,
                    )
                    // The order matters: this sits between the label and the indicator, using the
                    // same base modifier with 1.0F.
                    A_2.b(composer, X_2.b(scope, modifier, 1.0F))
                    l0_2.a(
                        g6.b(2131230887, composer),
                        "continue indicator",
                        null,
                        P8.a_2.c,
                        composer,
                        3128,
                        4,
                    )
                }
            }

            else -> {
                if ((changedFlags and 0x51) == 16 && composer.D()) {
                    composer.V()
                } else {
                    val textStyle = P8.e_2.c
                    val textColor = P8.a_2.d
                    // Takes the text's bits from higher up in `$changed`: bits 0x380, shifted down
                    // to 0xe. For example, 0x100 gives 0x4, so the result is 0x180184.
                    val `$dirty` = ((`$changed` shr 6) and 0xe) or 0x180180
                    L2.b(
                        text,
                        null,
                        textColor,
                        0L,
                        null,
                        null,
                        textStyle,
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
                        `$dirty`,
                        0,
                        131002,
                    )
                }
            }
        }
    }
}
