package app.util2

import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.internal.ComposableLambda

/** An error dialog: [message] with one button, shown while the flag is set. */
object ErrorMessage {
    @Composable
    fun show(spinnerVisible: Boolean, message: String, buttonDisplayName: String, onClickOfButton: () -> Unit) {
        if (spinnerVisible) {
            AlertDialog(
                onDismissRequest = onClickOfButton,
                confirmButton = {
                    TextButton(onClick = onClickOfButton) {
                        Text(buttonDisplayName)
                    }
                },
                text = { Text(message) }
            )
        }
    }

    /** The error's content, drawn in the theme's error colour (kind 0 of app/ui/screens/ContentLambda.kt restarts it). */
    fun Content(content: ComposableLambda, composer: Composer, changed: Int) = ProfileScreensKt.compose(composer) {
        CompositionLocalProvider(LocalContentColor provides MaterialTheme.colors.error) { content.invoke(currentComposer, 0) }
    }
}
