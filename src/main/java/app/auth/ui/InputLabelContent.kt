/*
 * Provides three content lambdas for the auth screen's fields, shared through companion instances
 * because they capture nothing. Each branch of invoke skips when Compose allows it and otherwise
 * draws a Text or an Icon using the theme's color tokens. Variants 0 and 2 differ only in their
 * string and font size.
 */
package app.auth.ui

import theme.ColorTokens
import theme.AppFonts as PinColors
import androidx.compose.material.Text
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

/** Label and leading icon contents of the e-mail and one-time code fields; [variant] selects which. */
class InputLabelContent(arity: Int, val variant: Int) : Lambda<Unit>(arity), (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        // Any variant other than 0 or 1 draws the one-time code label.
        when (variant) {
            0 -> {
                if ((changed and 11) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The e-mail label uses 16 sp, while the one-time code label below uses 24 sp.
                    val fontSize = 16.sp
                    (@Composable { Text("Email", color = ColorTokens.labelColor, fontSize = fontSize, fontFamily = PinColors.fontFamily) } as (Composer, Int) -> Unit).invoke(composer, 0)
                }
            }
            1 -> {
                if ((changed and 11) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    (@Composable { Icon(Icons.Filled.Email, "Email", tint = ColorTokens.iconColor) } as (Composer, Int) -> Unit).invoke(composer, 0)
                }
            }
            else -> {
                if ((changed and 11) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val fontSize = 24.sp
                    (@Composable { Text("One-time code", color = ColorTokens.labelColor, fontSize = fontSize, fontFamily = PinColors.fontFamily) } as (Composer, Int) -> Unit).invoke(composer, 0)
                }
            }
        }
    }

    /**
     * Arity 2 matches invoke's Composer and Int parameters, and variants 0, 1 and 2 select the
     * branches above.
     */
    companion object {
        @JvmField
        val emailLabel = InputLabelContent(2, 0)

        @JvmField
        val emailIcon = InputLabelContent(2, 1)

        @JvmField
        val oneTimeCodeLabel = InputLabelContent(2, 2)
    }
}
