package app.orders

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.TextUnit
import theme.AppFonts

/** The menu search field's placeholder, in the field's font size. */
@Composable
fun SearchPlaceholder(fontSize: TextUnit) {
    Text(text = "Search menu", color = MaterialTheme.colors.onSurface.copy(alpha = 0.5f), fontSize = fontSize, fontFamily = AppFonts.regular)
}
