package app.ui.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import theme.AppFonts
import theme.ColorTokens

/** Colours (and caption family) of the PIN, one-time-code and phone-number screens. */
object PinColors {
    val title: Color = ColorTokens.titleText
    val caption: FontFamily = AppFonts.regular
    val ButtonDefault: Color = ColorTokens.buttonBackground
}
