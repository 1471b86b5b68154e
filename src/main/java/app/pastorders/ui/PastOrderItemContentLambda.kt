/*
 * Turns stored plain numbers and strings into one DetailRow call at composition time, rebuilding
 * Compose Color, Dp and TextUnit values from raw numbers; the file-level suppression lets this
 * module call the packed-value constructors used for that.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.pastorders.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import app.cards.ui.DetailRow

class PastOrderItemContentLambda(
    private val title: String,
    private val subtitle: String,
    private val elevation: Float,
    private val modifier: Modifier,
    private val fontSize: Float,
    private val backgroundColor: Long,
    private val textColor: Long,
    private val iconColor: Long,
    private val borderColor: Long,
    private val fontFamily: Shape
) {
    @Composable fun Content() {
        // Arguments reach DetailRow by position, so the property names do not decide their role:
        // fontSize becomes the second Dp, and borderColor becomes a TextUnit built from its packed
        // bits.
        DetailRow(
            title,
            subtitle,
            Dp(elevation),
            modifier,
            Dp(fontSize),
            Color(backgroundColor.toULong()),
            Color(textColor.toULong()),
            Color(iconColor.toULong()),
            TextUnit(borderColor),
            fontFamily
        )
    }
}
