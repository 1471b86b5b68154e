/*
 * Passes a name, three Color values and a callback to qrCodeBottomButton unchanged and in the same
 * order; startTime, endTime and duration are colours, not times.
 */
package app.checkout

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.util2.qrCodeBottomButton

@Composable
fun TimedModifierContent(name: String,
                         startTime: Color,
                         endTime: Color,
                         duration: Color,
                         content: () -> Unit) {

        qrCodeBottomButton(name,
            startTime,
            endTime,
            duration,
            content)
}
