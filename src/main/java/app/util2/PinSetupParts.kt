/*
 * Holds an image back until a delay has passed: a remembered flag starts false and a launched
 * coroutine sets it after suspending for the given milliseconds.
 */
package app.util2

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.painterResource
import kotlinx.coroutines.delay

/** Shows the drawable [composable] once [delay] milliseconds have passed (ComposeRetryLambda restarts it). */
@Composable
fun DelayedContent(composable: Int, delay: Long) {
    val shown = remember { mutableStateOf(false) }
    // The effect is keyed on both arguments, so a new drawable or delay cancels the running wait
    // and starts a fresh one. The flag is never reset, so an image once shown stays shown.
    LaunchedEffect(composable, delay) {
        delay(delay)
        shown.value = true
    }
    if (shown.value) Image(painterResource(composable), contentDescription = null)
}
