package app.util2

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import app.eula.SupportMailAction
import app.settings.SettingsViewModel
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Phone
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import theme.AppFonts

// Composables that only restart lambdas name (DividerLambda, TextLambda, ComposeLambda2).

/** A row with a phone icon and "Phone number"; dimmed unless [enabled]. */
@Composable
fun phoneNumberRow(enabled: Boolean) {
    Row(Modifier.alpha(if (enabled) 1f else 0.5f), verticalAlignment = Alignment.CenterVertically) {
        Icon(Icons.Filled.Phone, contentDescription = null)
        Spacer(Modifier.width(8.dp))
        Text("Phone number", fontFamily = AppFonts.Main)
    }
}

/** [text] in [color], with a small spinner before it while [loading]. */
@Composable
fun LoadingText(text: String, color: Color, loading: Boolean) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        if (loading) {
            CircularProgressIndicator(Modifier.size(16.dp), color = color, strokeWidth = 2.dp)
            Spacer(Modifier.width(8.dp))
        }
        Text(text, color = color, fontFamily = AppFonts.Main)
    }
}

/** A row that opens the phone's e-mail app to write to support. */
@Composable
fun emailSupportButton(viewModel: SettingsViewModel) {
    val context = LocalContext.current
    ProfileScreensKt.Row("Email support", SupportMailAction(context))
}

/** A text button: [text] after an optional [icon]; a spinner takes the text's place while [loading]. */
@Composable
fun TextButton(text: String, icon: ImageVector?, modifier: Modifier, onClick: () -> Unit, loading: Boolean) {
    androidx.compose.material.TextButton(onClick = onClick, modifier = modifier, enabled = !loading) {
        if (icon != null) {
            Icon(icon, contentDescription = null)
            Spacer(Modifier.width(8.dp))
        }
        if (loading) CircularProgressIndicator(Modifier.size(16.dp), strokeWidth = 2.dp)
        else Text(text, fontFamily = AppFonts.Main)
    }
}
