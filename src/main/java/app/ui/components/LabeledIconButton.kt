/*
 * Draws a tappable column with a 40 dp icon and an optional label under it, both in the same tint
 * color.
 */
package app.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

/** An icon with its label under it; tapping either runs [onClick]. */
@Composable
fun LabeledIconButton(
    icon: ImageVector,
    label: String,
    fontSize: TextUnit,
    contentDescription: String,
    showLabel: Boolean,
    modifier: Modifier = Modifier,
    tint: Color,
    onClick: () -> Unit
) {
    // clickable comes before padding, so the 12 dp padding lies inside the tap area, and taps on
    // the padding also run onClick.
    Column(
        modifier = modifier.clickable { onClick() }.padding(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(imageVector = icon, contentDescription = contentDescription, tint = tint, modifier = Modifier.size(40.dp))
        // With showLabel false, no Text is drawn, so label and fontSize go unused.
        if (showLabel) {
            Text(text = label, fontSize = fontSize, color = tint)
        }
    }
}
