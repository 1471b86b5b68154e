package app.pin.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import theme.AppFonts
import theme.ColorTokens

/**
 * "One-time code" heading.
 */
val OneTimeCodeContent: @Composable () -> Unit = {
    Text(
        text = "One-time code",
        color = ColorTokens.titleText,
        fontSize = 24.sp,
        fontFamily = AppFonts.primary
    )
}
