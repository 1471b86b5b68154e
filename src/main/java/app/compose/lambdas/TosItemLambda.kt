package app.compose.lambdas

import app.ui.theme.PinColors
import app.ui.components.L2

/**
 * Lazy list item for the terms text. The two variant branches differ only in the group keys passed
 * to b0 and in the order of two reads.
 */
class TosItemLambda(
    val enabledState: h0.Z_2<Boolean>,
    val tosText: h0.Z_2<String?>,
    val variant: Int
) : (Any?, Any?, Any?) -> Unit {

    override fun invoke(lazyItem: Any?, composer: Any?, changed: Any?) {
        when (variant) {
            0 -> {
                val composerValue = composer as h0.u_2
                val intValue = (changed as Number).toInt()
                // The item is skipped through V() only when the changed value masked with 0x51
                // equals 16 and D() is true; otherwise content is emitted.
                if ((intValue and 0x51) == 16 && composerValue.D()) {
                    composerValue.V()
                } else {
                    // Every path opens exactly one group with b0 and closes it with u(false), so
                    // the group calls stay balanced.
                    val enabled = enabledState.value
                    if (enabled) {
                        composerValue.b0(1413935174)
                        app.ui.components.Z0_2.a(null, 0L, 0.0f, 0L, 0, composerValue, 0, 31)
                        composerValue.u(false)
                    } else if (!enabled) {
                        composerValue.b0(1413935267)
                        val value = tosText.value
                        // A null text falls back to a fixed error message instead of rendering
                        // nothing.
                        val text = value ?: "error loading tos"
                        val modifier = androidx.compose.foundation.layout.a_2.j(s0.j.b, 24f, 0.0f, 2)
                        val color = PinColors.textStyle
                        val textColor = (composerValue.l(d0.u_2.a) as d0.s_2).f()
                        L2.b(text, modifier, textColor, 0L, null, null, color, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerValue, 1572912, 0, 131000)
                        composerValue.u(false)
                    } else {
                        composerValue.b0(1413935618)
                        composerValue.u(false)
                    }
                }
            }
            else -> {
                val composerValue = composer as h0.u_2
                val intValue = (changed as Number).toInt()
                // Same skip rule as variant 0: V() runs only when the masked bits equal 16 and D()
                // is true.
                if ((intValue and 0x51) == 16 && composerValue.D()) {
                    composerValue.V()
                } else {
                    val enabled = enabledState.value
                    if (enabled) {
                        composerValue.b0(-1953660158)
                        app.ui.components.Z0_2.a(null, 0L, 0.0f, 0L, 0, composerValue, 0, 31)
                        composerValue.u(false)
                    } else if (!enabled) {
                        composerValue.b0(-1953660065)
                        val value = tosText.value
                        // Null text shows the same fixed error message as variant 0.
                        val text = value ?: "error loading tos"
                        val modifier = androidx.compose.foundation.layout.a_2.j(s0.j.b, 24f, 0.0f, 2)
                        val textColor = (composerValue.l(d0.u_2.a) as d0.s_2).f()
                        val color = PinColors.textStyle
                        L2.b(text, modifier, textColor, 0L, null, null, color, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerValue, 1572912, 0, 131000)
                        composerValue.u(false)
                    } else {
                        composerValue.b0(-1953659714)
                        composerValue.u(false)
                    }
                }
            }
        }
    }
}
