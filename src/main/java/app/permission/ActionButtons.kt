package app.permission

import U.X_2
import app.cards.ui.HomeComposables
import theme.AppColors
import theme.AppFonts
import app.ui.components.L2
import app.ui.components.l0_2
import app.util2.g6

/**
 * One class backs four composable lambdas that take a scope, a composer and change flags; id picks
 * the button content, and every branch returns Unit.
 */
class ActionButtons(arity: Int, val id: Int) : kotlin.jvm.internal.m_2(arity), e9.f_2 {

    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? {
        val unit = R8.y_2.a
        when (id) {
            0 -> {
                val scope = o as X_2
                val composer = o1 as h0.u_2
                val flags = (o2 as Number).toInt()
                // Adds the "scope changed" bits when the caller did not supply them
                val changed = if ((flags and 0xe) == 0) flags or (if (composer.f(scope)) 4 else 2) else flags
                // Within mask 0x5b only the value 18 allows composer.V() in place of the content.
                // For example, flags 22 (18 plus the scope bit 4) give 22 and the content is
                // emitted.
                if ((changed and 0x5b) == 18 && composer.D()) {
                    composer.V()
                } else {
                    HomeComposables.ButtonLeading(0, composer)
                    U.A_2.b(composer, X_2.b(scope, s0.j.b, 1.0f))
                    l0_2.a(g6.b(2131230887, composer), "continue arrow", null, 0L, composer, 56, 12)
                }
                return unit
            }
            1 -> {
                val scope = o as X_2
                val composer = o1 as h0.u_2
                val flags = (o2 as Number).toInt()
                // Within mask 0x51 only 16 allows the skip path. Flags 17 give 17, so bit 1 always
                // forces the content.
                if ((flags and 0x51) == 16 && composer.D()) {
                    composer.V()
                } else {
                    val fontFamily: Y0.r_2 = AppFonts.body
                    L2.b(
                        "Cancel", null, AppColors.cancelText, 0L, null, null, fontFamily, 0L, null, null, 0L, 0, false,
                        0, 0, null, null, composer, 1573254, 0, 131002
                    )
                }
                return unit
            }
            2 -> {
                val scope = o as X_2
                val composer = o1 as h0.u_2
                val flags = (o2 as Number).toInt()
                if ((flags and 0x51) == 16 && composer.D()) {
                    composer.V()
                } else {
                    L2.b(
                        "Confirm", null, 0L, 0L, null, null, AppFonts.body, 0L, null, null, 0L, 0, false, 0, 0, null,
                        null, composer, 1572870, 0, 131006
                    )
                }
                return unit
            }
            else -> {
                val scope = o as X_2
                val composer = o1 as h0.u_2
                val flags = (o2 as Number).toInt()
                if ((flags and 0x51) == 16 && composer.D()) {
                    composer.V()
                } else {
                    h0.v_2.a
                    L2.b(
                        "I'm in", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 6, 0, 131070
                    )
                }
                return unit
            }
        }
    }

    companion object {
        /**
         * Arity 3 matches the three invoke parameters. Id 3 reaches the else branch, as would any
         * id above 2.
         */
        @JvmField val CONTINUE_BUTTON = ActionButtons(3, 0)
        @JvmField val CANCEL_BUTTON = ActionButtons(3, 1)
        @JvmField val CONFIRM_BUTTON = ActionButtons(3, 2)
        @JvmField val IM_IN_BUTTON = ActionButtons(3, 3)
    }
}
