package app.core

import androidx.compose.ui.text.font.FontFamily
import theme.AppFonts

/** Font families by role, taken from [AppFonts]. */
object FontTokens {
    val Primary: FontFamily = AppFonts.primary
    val Body: FontFamily = AppFonts.body
    val appFontFamily: FontFamily = AppFonts.regular
}
