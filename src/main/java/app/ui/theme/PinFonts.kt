package app.ui.theme

import androidx.compose.ui.text.font.FontFamily
import theme.AppFonts

/** Font families of the PIN and one-time-code screens. */
object PinFonts {
    val main: FontFamily = AppFonts.regular
}
