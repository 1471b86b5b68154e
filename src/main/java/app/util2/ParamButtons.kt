package app.util2

import androidx.compose.foundation.layout.Row
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * The buttons that app.ui.screens.ParamLambda restarts (its kinds 0 and 1; the R8 build had them
 * under ButtonFactory and ComposableFactory).
 */

/** A button labelled [text]: [modifier] goes on the button, [labelModifier] on its label. */
@Composable
fun LabeledButton(text: String, modifier: Modifier, labelModifier: Modifier, onClick: () -> Unit, enabled: Boolean) {
    Button(onClick = onClick, modifier = modifier, enabled = enabled) {
        Text(text, labelModifier)
    }
}

/** A row whose [text] runs [onClick] (while [enabled]) and whose close icon runs [onSecondary]. */
@Composable
fun ActionRow(text: String, modifier: Modifier, enabled: Boolean, onClick: () -> Unit, onSecondary: () -> Unit) {
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        TextButton(onClick = onClick, modifier = Modifier.weight(1f), enabled = enabled) {
            Text(text)
        }
        IconButton(onClick = onSecondary) {
            Icon(Icons.Filled.Close, contentDescription = "Close")
        }
    }
}
