package app.compose.lambdas

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import app.core.SignatureHandler
import app.ui.components.BottomSheetState
import app.util2.PinSetupScreens
import app.util2.SignatureScreenKt

/**
 * Three-argument lambda: padded signature content, modal sheet content,
 * lazy list item content, or inserting a node through the applier.
 */
class ModalSheetContentLambda(
    private val flags: Int,
    private val variant: Int,
    private val slotState: Any,
) : (Any?, Any?, Any?) -> Unit {
    /**
     * Arguments arrive untyped and each branch casts them, so other types, or a null third value,
     * throw.
     */
    override fun invoke(first: Any?, second: Any?, third: Any?) {
        when (variant) {
            0 -> {
                val paddingValues = first as PaddingValues
                val composer = second as Composer
                var changed = (third as Number).toInt()
                // With no change bits for paddingValues from the caller, the composer decides: 4
                // if it differs from the last composition, 2 if equal.
                if ((changed and 0xe) == 0) {
                    changed = changed or if (composer.changed(paddingValues)) 4 else 2
                }
                // 18 means paddingValues and the next slot are both unchanged, with bit 0 clear.
                if ((changed and 0x5b) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    SignatureScreenKt.PaddedContent(paddingValues, composer, changed and 0xe)
                    // paddingValues is the second parameter here, so its bits move up one slot;
                    // e.g. changed 4 becomes 0x20.
                    SignatureScreenKt.SignatureCanvas(
                        slotState as SignatureHandler,
                        paddingValues,
                        composer,
                        ((changed shl 3) and 0x70) or (flags and 0xe),
                    )
                }
            }
            1 -> {
                val composer = second as Composer
                val changed = (third as Number).toInt()
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Bits 13 to 15 of flags move into the second slot and 0x40 is always set;
                    // e.g. flags 0x2000 gives 0x50.
                    PinSetupScreens.TosBottomSheet(
                        null,
                        slotState as BottomSheetState,
                        composer,
                        ((flags shr 9) and 0x70) or 0x40,
                    )
                }
            }
            2 -> {
                val composer = second as Composer
                val changed = (third as Number).toInt()
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    (slotState as ComposableLambda).invoke(composer, flags and 0xe)
                }
            }
            else -> {
                // This branch ignores third; node stays null when the group check fails.
                val applier = first as h0.a_2
                val slots = second as h0.C0_2
                val groupIndex = slots.p(slots.c(slotState as h0.d_2))
                // Look up the node stored for the group, if it has one.
                val node = if (h0.v_2.n(slots.b, groupIndex)) {
                    slots.c[slots.h(slots.g(slots.b, groupIndex))]
                } else {
                    null
                }
                applier.j()
                applier.d(flags, node)
            }
        }
    }
}
