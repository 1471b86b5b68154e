/*
 * Provides two composable bodies selected by kind. Kind 0 shows PaymentSummary centred on a
 * diagonal gradient backdrop, and every other kind shows a tagged progress spinner. The companion
 * holds one shared instance of each.
 */
package app.payment

import theme.ColorTokens
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.testTag
import app.util2.PaymentSummary

class LoadingComposable(private val kind: Int) {
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> Box(
                modifier = Modifier.background(
                    brush = Brush.linearGradient(
                        colors = listOf(ColorTokens.gradientStart, ColorTokens.gradientEnd),
                        start = Offset(0f, Float.POSITIVE_INFINITY),
                        end = Offset(Float.POSITIVE_INFINITY, 0f)
                    )
                ),
                contentAlignment = Alignment.Center
            ) {
                PaymentSummary()
            }
            else -> CircularProgressIndicator(
                modifier = Modifier.testTag("QR_CODE_SPINNER_TAG"),
                color = ColorTokens.spinnerColor
            )
        }
    }

    companion object {
        val content = LoadingComposable(0)
        val spinner = LoadingComposable(1)
    }
}
