/*
 * Composable lambda that shows a Text label for title, with the styling picked by variant.
 */
package app.ui.compose

import theme.AppFonts as PinColors
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

class ButtonLabelContent(val title: String, val variant: Int) :
    Function2<Composer, Int, Unit> {
    /**
     * Only the skip check reads changed; every inner call passes 0 as its own flags.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // Nothing changed and the composer may skip this group
        if ((changed and 0xb) == 2 && composer.skipping) {
            // The output of the previous composition stays in place, so nothing is drawn anew.
            composer.skipToGroupEnd()
            return
        }
        // Only variant 1 differs, taking its font family from theme.AppFonts (imported as
        // PinColors); 0, 2 and any other value draw the title in the default style.
        when (variant) {
            0 -> {
                (@Composable { Text(
                    title
                ) } as (Composer, Int) -> Unit).invoke(
                    composer, 0
                )
            }

            1 -> {
                (@Composable { Text(
                    title, fontFamily = PinColors.fontFamily
                ) } as (Composer, Int) -> Unit).invoke(
                    composer, 0
                )
            }

            2 -> {
                (@Composable { Text(
                    title
                ) } as (Composer, Int) -> Unit).invoke(
                    composer, 0
                )
            }

            else -> {
                (@Composable { Text(
                    title
                ) } as (Composer, Int) -> Unit).invoke(
                    composer, 0
                )
            }
        }
    }
}
