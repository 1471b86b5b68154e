/*
 * Draws a horizontal rule as an empty Box filled with color, full width and thickness dp tall,
 * with the caller's modifier applied first.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** A full-width rule [thickness] dp high. */
@Composable
fun HorizontalLine(color: Color, thickness: Int, modifier: Modifier = Modifier) {
    Box(modifier.fillMaxWidth().height(thickness.dp).background(color))
}
