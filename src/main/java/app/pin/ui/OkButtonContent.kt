package app.pin.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import theme.AppFonts

/**
 * Label of the "Ok" button.
 */
val OkButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = "Ok",
        fontFamily = AppFonts.primary
    )
}
