package theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily

/** The app's named colours; each screen reads its own names, several of which share a shade. */
object ColorTokens {
    // Brand and accent
    @get:JvmName("getPrimaryToken")
    val Primary = Color(0xFF1B1B3A)
    val primary = Primary
    @get:JvmName("getSecondaryToken")
    val Secondary = Color(0xFF5B5B7A)
    val secondary = Secondary
    val accent = Color(0xFF3D5AFE)
    val Warning = Color(0xFFE53935)

    // Text
    val titleText = Color(0xFF111111)
    val textPrimary = titleText
    val bodyText = Color(0xFF333333)
    val textColor = bodyText
    val subtitleText = Color(0xFF6B6B6B)
    val TextMuted = Color(0xFF8A8A8A)
    val mutedText = TextMuted
    val labelColor = subtitleText
    val discountText = Color(0xFF2E7D32)
    val buttonText = Color.White
    val onPrimary = Color.White
    val onSurface = Color(0xFF1F1F1F)
    val defaultColor = Color.Black

    // Surfaces
    val background = Color.White
    val surface = Color.White
    val surfaceVariant = Color(0xFFF2F2F5)
    val surfaceDim = Color(0xFF2A2A2E)
    val surfaceBright = Color(0xFFF7F7FA)
    val overlay = Color(0x99000000)
    val scrim = Color.Black
    val Divider = Color(0xFFE0E0E0)
    /** An outlined button's border (AlertDialogRenderer's close button). */
    val outline = Divider
    val disabled = Color(0xFFBDBDBD)

    // Controls
    val iconColor = Color(0xFF1F1F1F)
    val iconTint = Primary
    val buttonBackground = accent
    val buttonColor = accent
    val spinnerColor = accent
    val gradientStart = Color(0xFF3D5AFE)
    val gradientEnd = Color(0xFF1B1B3A)

    // PIN set-up
    val Error = Warning
    val ButtonDefault = accent
    val ButtonContent = Color.White
    val Success = discountText
    @get:JvmName("getAccentToken")
    val Accent = accent

    // Sign-in screens (PIN, phone number, one-time code)
    val title = titleText
    val caption: FontFamily = AppFonts.regular
    val DisabledIconColor = disabled
    val NoteEditorColor = Color(0xFF1B1B3A)
    val OverlayColor = Color.White
    val OverlayTextColor = Color(0xFF1B1B3A)
    val SelectedControlColor = accent

    // Explore
    val Blue = accent
    val LightGray = Color(0xFF9E9E9E)
}

/** Background of the build-environment label that non-PROD builds show over the Discover tab. */
val BannerColor = Color(0xFFFFD54F)

/** The receipt's colors: discounts, the order header and the order status. */
val DiscountColor = ColorTokens.discountText
val HeaderBackground = ColorTokens.Primary
val StatusColor = ColorTokens.accent

/** The order-name overlay (util2/OverlayScreens): its background, its text and its error line. */
val OverlayBackground = ColorTokens.OverlayColor
val TextColor = ColorTokens.OverlayTextColor
val ErrorColor = ColorTokens.Error
