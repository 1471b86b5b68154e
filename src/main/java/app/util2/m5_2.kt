package app.util2

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * A composable that exists only under its R8 name: app/ui/screens/ContentLayoutLambda.kt restarts
 * b(color, color, color, onClick, modifier). Drawn as a clickable surface in the first colour, its
 * content in the second, outlined in the third.
 */
object m5_2 {
    @Composable
    fun b(background: Color, content: Color, border: Color, onClick: () -> Unit, modifier: Modifier) {
        Surface(
            modifier = modifier.clickable(onClick = onClick),
            color = background,
            contentColor = content,
            border = BorderStroke(1.dp, border)
        ) {}
    }
}
