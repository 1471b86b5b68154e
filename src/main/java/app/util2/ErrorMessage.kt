package app.util2

import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable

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
}
