/*
 * Colour constants for the store, checkout and sheet screens; accent, header background and
 * primary button follow ColorTokens, while the rest are literals.
 */
package theme

import androidx.compose.ui.graphics.Color

/** Colours of the store, checkout and sheet screens. */
object AppColors {
    val accent = ColorTokens.accent
    val background = Color.White
    val content = Color(0xFF1F1F1F)
    val headerBackground = ColorTokens.Primary
    val headerContent = Color.White
    val iconTint = Color(0xFF6B6B6B)
    val primaryButton = ColorTokens.Primary
    val handle = Color(0xFF9E9E9E)
    val deleteRed = Color(0xFFD32F2F)
    val secondaryText = Color(0xFF6B6B6B)
    val cancelText = Color(0xFFD32F2F)
    /**
     * These are the same shades as ColorTokens.surfaceVariant and surfaceDim, but they are not
     * linked to them.
     */
    val cardBackgroundLight = Color(0xFFF2F2F5)
    val cardBackgroundDark = Color(0xFF2A2A2E)
    val cancelBorder = Color(0xFF9E9E9E)
}
