/*
 * Draws one line of text in the subtitle1 style with the subtitle colour.
 */
package app.util2

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import theme.ColorTokens

/** A line of subtitle text (ModifierConfigContent's id 0). */
@Composable
fun subtitleText(text: String, modifier: Modifier) {
    // The explicit color overrides whatever colour subtitle1 carries.
    Text(
        text = text,
        modifier = modifier,
        color = ColorTokens.subtitleText,
        style = MaterialTheme.typography.subtitle1,
    )
}
