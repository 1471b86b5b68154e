package app.ui.screens

import theme.ColorTokens
import app.ui.theme.PinColors
import app.ui.components.L2
import app.util2.f4_2
import h0.u_2
import kotlin.jvm.internal.Lambda

class PushPromptLambda(arity: Int) : Lambda<Any>(arity), (Any?, Any?) -> Any {

    companion object {

        @JvmField
        val instance = PushPromptLambda(2)

    }

    override fun invoke(p1: Any?, p2: Any?): Any {
        val u = p1 as u_2
        // This uses mask 0xb and match value 2, not the 0x51 and 16 of the three-argument labels.
        // Flags of 2 or 6 match; 3 or 10 do not.
        if ((((p2 as Number).toInt() and 0xb) == 2) && u.D()) {
            u.V()
        } else {
            val c = PinColors.bodyFont
            val b = f4_2.b(16)
            L2.b(
                "Please enable push notifications so we can let you know if your payments or orders get canceled or don’t go through.",
                null, ColorTokens.textPrimary, b, null, null, c, 0L, null, null, 0L, 0, false, 0, 0, null, null, u,
                0x180D86, 0, 0x1FFB2
            )
        }
        return Unit
    }

}
