package app.util2

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.material.icons.filled.KeyboardArrowRight

/** The signature page's drawing area: [onDraw] paints onto it with the canvas's DrawScope. */
@Composable
fun DrawingCanvas(modifier: Modifier, onDraw: (DrawScope) -> Unit) {
    Canvas(modifier = modifier) { onDraw(this) }
}

/** The arrow at the end of the signature page's FINISH button. */
@Composable
fun TrailingIcon(modifier: Modifier) {
    androidx.compose.material.Icon(
        imageVector = androidx.compose.material.icons.Icons.Filled.KeyboardArrowRight,
        contentDescription = "finish arrow icon",
        modifier = modifier,
        tint = theme.ColorTokens.surfaceVariant,
    )
}
