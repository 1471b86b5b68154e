/*
 * Renders a Row button's content as a three-argument composable lambda, choosing the layout by
 * `$caseIndex`. Case 0 draws the text in the onPrimary color at 14 sp. Case 1 draws padded label
 * text, a weighted spacer and a trailing icon. Any other value draws the text in
 * ColorTokens.buttonText. Each branch first checks whether the composer may skip it, and otherwise
 * emits its children through the composer it was handed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package unnamed

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.LocalColors
import androidx.compose.material.Text
import androidx.compose.material.Colors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.AppFonts
import theme.ColorTokens
import kotlin.jvm.internal.Lambda

/**
 * Lambda(3) declares arity three to match Function3, whose arguments are the RowScope receiver,
 * the composer and the caller's changed flags.
 */
class ButtonLambda(
    public val text: String,
    public val `$changed`: Int,
    public val `$caseIndex`: Int,
) : Lambda<Unit>(3), Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(scope: RowScope, composer: Composer, changedFlags: Int) {
        when (`$caseIndex`) {
            0 -> {
                // Skip when nothing changed and the composer allows skipping
                if ((changedFlags and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val fontSize = 14.sp
                    val textStyle = AppFonts.ButtonFontFamily
                    // Reads the current Colors from the LocalColors composition local, and the
                    // cast throws ClassCastException if the provided value is not a Colors.
                    val contentColor = (composer.consume(LocalColors) as Colors).onPrimary
                    val `$dirty` = (`$changed` and 0xe) or 0x180c00
                    (@Composable { Text(
                        text,
                        color = contentColor,
                        fontSize = fontSize,
                        fontFamily = textStyle) } as (Composer, Int) -> Unit).invoke(
                        composer,
                        0,
                    )
                }
            }

            1 -> {
                var dirty = changedFlags
                if ((changedFlags and 0xe) == 0) {
                    // When changedFlags has none of the bits in 0xe set, composer.changed(scope)
                    // fills them in: 4 if scope differs from last time, 2 if not. With
                    // changedFlags 16 and an unchanged scope, dirty becomes 18, which matches the
                    // skip check below.
                    dirty = changedFlags or (if (composer.changed(scope)) 4 else 2)
                }
                if ((dirty and 0x5b) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The unpadded Modifier is kept apart because the spacer reuses it, so only
                    // the label gets the 12 dp vertical padding. The spacer's weight(1f) takes the
                    // Row's remaining width and pushes the icon to the end.
                    val modifier = Modifier
                    val paddedModifier = modifier.padding(vertical = 12f.dp)
                    val textStyle = AppFonts.LabelFontFamily
                    val `$dirty` = (`$changed` and 0xe) or 0x180030
                    (@Composable { Text(
                        text,
                        paddedModifier,
                        fontFamily = textStyle) } as (Composer, Int) -> Unit).invoke(
                        composer,
                        0,
                    )
                    (@Composable { Spacer(with(scope) { modifier.weight(1.0F) }) } as (Composer, Int) -> Unit).invoke(composer, 0)
                    (@Composable { Icon(
                        painterResource(2131230887),
                        "continue indicator",
                        tint = ColorTokens.iconTint) } as (Composer, Int) -> Unit).invoke(
                        composer,
                        0,
                    )
                }
            }

            else -> {
                if ((changedFlags and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val textStyle = AppFonts.ButtonFontFamily
                    val textColor = ColorTokens.buttonText
                    val `$dirty` = ((`$changed` shr 6) and 0xe) or 0x180180
                    (@Composable { Text(
                        text,
                        color = textColor,
                        fontFamily = textStyle) } as (Composer, Int) -> Unit).invoke(
                        composer,
                        0,
                    )
                }
            }
        }
    }
}
