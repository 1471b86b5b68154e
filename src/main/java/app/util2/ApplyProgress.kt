package app.util2

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha

/** Fades [modifier]'s content in with an animation's [progress] (0 hidden, 1 shown). */
fun applyProgress(modifier: Modifier, progress: Float): Modifier = modifier.alpha(progress.coerceIn(0f, 1f))
