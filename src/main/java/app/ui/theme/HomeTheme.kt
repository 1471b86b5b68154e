package app.ui.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import theme.AppFonts
import theme.ColorTokens

/** The unread dot drawn over the notifications icon. */
val BadgeColor = Color(0xFFE53935)

/** The home screen's main text family. */
val PrimaryFontFamily: FontFamily = AppFonts.primary

/** The home screen's small-caps label family. */
val SecondaryFontFamily: FontFamily = AppFonts.secondary

/** A promotion card of the rewards panel. */
val CardBackground = ColorTokens.surface

/** The check circle over an applied promotion. */
val CheckSelectedColor = ColorTokens.accent

/** The round close button of the expanded rewards panel. */
val CloseButtonBackground = ColorTokens.surfaceVariant

/** The rewards panel's title family. */
val TitleFontFamily: FontFamily = AppFonts.heading
