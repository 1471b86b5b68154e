package app.ui.compose

import app.ui.theme.PinColors
import app.ui.components.L2
import h0.u_2

/**
 * variant picks the label styling; 0, 2 and any unknown value render the same call, so only 1
 * differs.
 */
class ButtonLabelContent(val title: String, val variant: Int) :
    Function2<u_2, Int, Unit> {
    override fun invoke(composer: u_2, changed: Int) {
        // Nothing changed and the composer may skip this group
        if ((changed and 0xb) == 2 && composer.D()) {
            composer.V()
            return
        }
        when (variant) {
            0 -> {
                L2.b(
                    title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 0, 0, 131070
                )
            }

            // Only variant 1 supplies a font family. Its mask 131006 is 131070 minus 64 (1 shl 6),
            // clearing the bit of the seventh argument, which is the one passed here.
            1 -> {
                L2.b(
                    title, null, 0L, 0L, null, null, PinColors.fontFamily, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 0x180000, 0, 131006
                )
            }

            2 -> {
                L2.b(
                    title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 0, 0, 131070
                )
            }

            else -> {
                L2.b(
                    title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 0, 0, 131070
                )
            }
        }
    }
}
