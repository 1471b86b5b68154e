package app.checkout

import androidx.compose.runtime.Composable
import app.util2.qrCodeBottomButton

@Composable
fun TimedModifierContent(name: String,
                         startTime: Long,
                         endTime: Long,
                         duration: Long,
                         content: () -> Unit) {

        // Passes every argument through unchanged and in the same order.
        qrCodeBottomButton(name,
            startTime,
            endTime,
            duration,
            content)
}
