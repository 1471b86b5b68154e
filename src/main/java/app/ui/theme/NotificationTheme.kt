package app.ui.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import theme.AppFonts
import theme.ColorTokens

/** The status bar and background tint of an unread alert. */
val AccentColor = ColorTokens.accent

/** A read alert's status bar in the dark theme. */
val MutedColor = ColorTokens.TextMuted

/** A read alert's tint and the resolve toggle's border in the light theme. */
val NeutralColor = ColorTokens.defaultColor

/** The alerts screen's text family. */
val BodyFontFamily: FontFamily = AppFonts.body

/** The order sheet's chosen tab. */
val Primary = ColorTokens.Primary

/** The order sheet's notes, such as the signed-out message over the past orders. */
val SubtleText = ColorTokens.subtitleText
