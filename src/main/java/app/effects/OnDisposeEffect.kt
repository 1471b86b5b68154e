package app.effects

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect

/** Runs [onDispose] when the calling composable leaves the composition. */
@Composable
fun OnDisposeEffect(onDispose: () -> Unit) {
    DisposableEffect(Unit) {
        onDispose { onDispose() }
    }
}
