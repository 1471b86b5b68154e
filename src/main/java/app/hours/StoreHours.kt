package app.hours

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** The store-hours label, in the colour it is given. */
@Composable
fun storeHours(modifier: Modifier, color: Color) {
    Text(text = "Store hours", modifier = modifier, color = color)
}
