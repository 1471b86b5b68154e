package app.ui.components

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * A loading placeholder's background: [colors] as a diagonal band that slides across the shape
 * every 1200 ms.
 */
@Composable
fun shimmerBrush(modifier: Modifier, colors: List<Color>): Modifier {
    val transition = rememberInfiniteTransition()
    val offset = transition.animateFloat(
        initialValue = 0f,
        targetValue = 1000f,
        animationSpec = infiniteRepeatable(tween(durationMillis = 1200, easing = LinearEasing), RepeatMode.Restart)
    )
    val brush = Brush.linearGradient(
        colors = colors,
        start = Offset(offset.value - 300f, offset.value - 300f),
        end = Offset(offset.value, offset.value)
    )
    return modifier.background(brush)
}
