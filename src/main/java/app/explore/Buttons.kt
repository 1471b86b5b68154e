package app.explore

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import theme.ColorTokens

/** The app's button styles. */
object Buttons {
    /** The filled button in the app's button colour. */
    @Composable
    fun primary(onClick: () -> Unit, content: @Composable RowScope.() -> Unit) {
        Button(
            onClick = onClick,
            colors = ButtonDefaults.buttonColors(backgroundColor = ColorTokens.buttonBackground, contentColor = ColorTokens.buttonText),
            content = content
        )
    }
}
