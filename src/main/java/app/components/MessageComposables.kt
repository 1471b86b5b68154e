package app.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import theme.AppFonts

/** Message texts that screens show in place of content they could not load. */
object MessageComposables {
    /** An error message in the theme's error colour; [centered] centres it across the width. */
    @Composable
    fun ErrorText(
        text: String,
        modifier: Modifier = Modifier,
        color: Color = MaterialTheme.colors.error,
        fontFamily: FontFamily = AppFonts.body,
        centered: Boolean
    ) {
        Text(
            text,
            if (centered) modifier.fillMaxWidth().padding(24.dp) else modifier.padding(24.dp),
            color,
            fontFamily = fontFamily,
            textAlign = if (centered) TextAlign.Center else null
        )
    }
}
