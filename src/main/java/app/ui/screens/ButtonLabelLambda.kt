package app.ui.screens

import U.X_2
import theme.ColorTokens
import app.ui.theme.PinColors
import app.ui.components.L2
import app.util2.f4_2
import h0.u_2
import h0.v_2
import kotlin.jvm.internal.Lambda

/**
 * One class serves five button labels chosen by variant. Every variant expects (X_2, u_2, Number)
 * and fails with ClassCastException on any other argument types.
 */
class ButtonLabelLambda(arity: Int, val variant: Int) : Lambda<Any>(arity), (Any?, Any?, Any?) -> Any {

    /**
     * Shared instances, one per variant. The arity of 3 matches the three parameters of invoke.
     */
    companion object {

        @JvmField
        val lowercaseRetryLabel = ButtonLabelLambda(3, 0)

        @JvmField
        val signOutLabel = ButtonLabelLambda(3, 1)

        @JvmField
        val retryLabel = ButtonLabelLambda(3, 2)

        @JvmField
        val allowNotificationsLabel = ButtonLabelLambda(3, 3)

        @JvmField
        val closeLabel = ButtonLabelLambda(3, 4)

    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        val unit = Unit
        when (variant) {
            0 -> {
                val x = p1 as X_2
                val u = p2 as u_2
                val intValue = (p3 as Number).toInt()
                // Only bits 0x01, 0x10 and 0x40 of the flags are tested: 16 or 0x30 match, 0x11 or
                // 0x50 do not. On a match, if u.D() is also true, u.V() runs and no label is
                // emitted.
                if ((intValue and 0x51) == 16 && u.D()) {
                    u.V()
                } else {
                    val a1 = v_2.a
                    // The lowercase text sets this apart from variant 2's "Retry", which is drawn
                    // with PinColors.bodyFont rather than ColorTokens.onPrimary.
                    L2.b(
                        "retry", null, ColorTokens.onPrimary, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, u, 0x186, 0, 0x1FFFA
                    )
                }
                return unit
            }
            1 -> {
                val x = p1 as X_2
                val u = p2 as u_2
                val intValue = (p3 as Number).toInt()
                if ((intValue and 0x51) == 16 && u.D()) {
                    u.V()
                } else {
                    val a1 = v_2.a
                    L2.b(
                        "Sign out", null, ColorTokens.onPrimary, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, u, 0x186, 0, 0x1FFFA
                    )
                }
                return unit
            }
            2 -> {
                val x = p1 as X_2
                val u = p2 as u_2
                val intValue = (p3 as Number).toInt()
                if ((intValue and 0x51) == 16 && u.D()) {
                    u.V()
                } else {
                    L2.b(
                        "Retry", null, 0L, 0L, null, null, PinColors.bodyFont, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, u, 0x180006, 0, 0x1FFBE
                    )
                }
                return unit
            }
            3 -> {
                val x = p1 as X_2
                val u = p2 as u_2
                val intValue = (p3 as Number).toInt()
                if ((intValue and 0x51) == 16 && u.D()) {
                    u.V()
                } else {
                    // In every L2.b call here, the last argument has a bit cleared for each
                    // position the call fills. Here 0x1FFB0 clears bits 0–3 and 6: text, l, c, b
                    // and a1. Keep this mask in step with the arguments when adding or dropping
                    // one.
                    val a1 = PinColors.emphasisFont
                    val b = f4_2.b(16)
                    val c = ColorTokens.onPrimary
                    val l = androidx.compose.foundation.layout.a_2.l(
                        s0.j.b,
                        0.0f,
                        0.0f,
                        0.0f,
                        2,
                        7
                    )
                    L2.b(
                        "Allow Notifications", l, c, b, null, null, a1, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, u, 0x180DB6, 0, 0x1FFB0
                    )
                }
                return unit
            }
            else -> {
                val x = p1 as X_2
                val u = p2 as u_2
                val intValue = (p3 as Number).toInt()
                if ((intValue and 0x51) == 16 && u.D()) {
                    u.V()
                } else {
                    val c = PinColors.bodyFont
                    L2.b(
                        "Close", null, ColorTokens.textPrimary, 0L, null, null, c, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, u, 0x180186, 0, 0x1FFBA
                    )
                }
                return unit
            }
        }
    }

}
