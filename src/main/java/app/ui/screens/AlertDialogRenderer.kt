/*
 * Renders one of two composable bodies, chosen by variant. Variant 0 draws a full-width, padded
 * outlined close button with a border and a test tag. Any other value renders StoreMenuScreen.
 * Both hand onClose to what they render.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.BorderStroke
import androidx.compose.material.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import theme.ColorTokens as PinColors
import app.util2.StoreMenuScreen

class AlertDialogRenderer(
    private val onClose: () -> Unit,
    private val flags: Int,
    private val variant: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if (variant == 0) {
            // When the masked changed bits equal 2 and the composer allows skipping, the button
            // from the previous composition is kept.
            if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val border = BorderStroke(1.dp, PinColors.outline)
                val modifier = Modifier.fillMaxWidth().padding(12.dp)
                    .testTag("LINE_ITEM_DETAILS_DISPLAY_ALERT_CLOSE_BUTTON")
                val content = ButtonLabelLambda.closeLabel
                // For example, flags 0x80 shifted right by 6 gives 2, masking with 0xe keeps 2,
                // and ORing the fixed bits gives 0x30180032.
                val buttonFlags = (flags shr 6 and 0xe) or 0x30180030
                (@Composable { OutlinedButton(onClose, modifier, border = border) { content(this, currentComposer, 0) } } as (Composer, Int) -> Unit).invoke(composer, buttonFlags)
            }
        } else {
            (@Composable { StoreMenuScreen.Render(onClose) } as (Composer, Int) -> Unit).invoke(composer, updateChangedFlags(flags or 1))
        }
    }
}
