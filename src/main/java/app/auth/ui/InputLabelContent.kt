package app.auth.ui

import theme.ColorTokens
import app.ui.theme.PinColors
import app.ui.components.L2
import app.ui.components.l0_2
import app.util2.U3_2
import app.util2.f4_2
import h0.u_2
import kotlin.jvm.internal.Lambda

/** Label and leading icon contents of the e-mail and one-time code fields; [variant] selects which. */
class InputLabelContent(arity: Int, val variant: Int) : Lambda<Unit>(arity), (u_2, Int) -> Unit {

    override fun invoke(composer: u_2, changed: Int) {
        // Any variant other than 0 or 1 draws the one-time code label.
        when (variant) {
            0 -> {
                // The skip test uses mask 11 and value 2, not ButtonOkContent's 81 and 16; this
                // invoke has no scope parameter.
                if ((changed and 11) == 2 && composer.D()) {
                    composer.V()
                } else {
                    // The e-mail label uses 16; the one-time code label below uses 24.
                    val fontSize = f4_2.b(16)
                    L2.b("Email", null, ColorTokens.labelColor, fontSize, null, null, PinColors.fontFamily, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 1576326, 0, 130994)
                }
            }
            1 -> {
                if ((changed and 11) == 2 && composer.D()) {
                    composer.V()
                } else {
                    // The icon also passes "Email" as its second argument, with the icon colour
                    // token instead of the label colour.
                    l0_2.b(U3_2.b(), "Email", null, ColorTokens.iconColor, composer, 3120, 4)
                }
            }
            else -> {
                if ((changed and 11) == 2 && composer.D()) {
                    composer.V()
                } else {
                    val fontSize = f4_2.b(24)
                    L2.b("One-time code", null, ColorTokens.labelColor, fontSize, null, null, PinColors.fontFamily, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 1576326, 0, 130994)
                }
            }
        }
    }

    companion object {
        /**
         * Arity 2 matches the composer and changed parameters. The second argument picks the
         * variant.
         */
        @JvmField
        val emailLabel = InputLabelContent(2, 0)

        @JvmField
        val emailIcon = InputLabelContent(2, 1)

        @JvmField
        val oneTimeCodeLabel = InputLabelContent(2, 2)
    }
}
