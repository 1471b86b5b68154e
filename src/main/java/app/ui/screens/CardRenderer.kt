/*
 * Wraps a LabeledIconButton call as a function object that takes a composer and a changed word.
 * invoke passes border, label, color, contentDescription, enabled, modifier, disabledColor and
 * onClick in that order. The call order differs from the constructor order, where disabledColor
 * comes before modifier.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.screens

import app.ui.components.LabeledIconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.TextUnit
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

class CardRenderer(
    private val border: ImageVector,
    private val label: String,
    private val color: TextUnit,
    private val contentDescription: String,
    private val textStyle: FontFamily?,
    private val enabled: Boolean,
    private val disabledColor: Color,
    private val modifier: Modifier,
    private val interactionSource: Color?,
    private val onClick: () -> Unit,
    private val flags: Int,
    private val flags2: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The incoming changed word is not read. The child's flags come only from the stored flags
        // with the lowest bit set, so flags 6 becomes 7 before updateChangedFlags.
        val newFlags = updateChangedFlags(flags or 1)
        // LabeledIconButton has no parameters for textStyle and interactionSource (flags2 marks
        // which ones the caller left to their defaults), so they are not passed on.
        (@Composable { LabeledIconButton(
            border,
            label,
            color,
            contentDescription,
            enabled,
            modifier,
            disabledColor,
            onClick) } as (Composer, Int) -> Unit).invoke(
            composer,
            newFlags
        )
    }
}
