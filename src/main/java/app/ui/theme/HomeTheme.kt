package app.ui.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import theme.AppFonts

/** The unread dot drawn over the notifications icon. */
val BadgeColor = Color(0xFFE53935)

/** The home screen's main text family. */
val PrimaryFontFamily: FontFamily = AppFonts.primary

/** The home screen's small-caps label family. */
val SecondaryFontFamily: FontFamily = AppFonts.secondary
