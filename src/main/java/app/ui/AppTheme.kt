/*
 * Wraps content in a MaterialTheme, picking dark or light colours from the app's tokens by the
 * caller's flag.
 */
package app.ui

import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import theme.ColorTokens

/** The app's Material theme, light or dark, around [content]. */
@Composable
fun AppTheme(darkTheme: Boolean, content: @Composable () -> Unit) {
    val colors = if (darkTheme) {
        darkColors(primary = ColorTokens.accent, surface = ColorTokens.surfaceDim)
    } else {
        // Light mode keeps the accent token but moves it to secondary, with Primary as primary.
        lightColors(primary = ColorTokens.Primary, secondary = ColorTokens.accent, surface = ColorTokens.background)
    }
    MaterialTheme(colors = colors, content = content)
}
