/*
 * Lays out one label-value line of a details sheet in a full-width row: the label, an optional
 * info icon, then a weighted spacer that pushes the value to the far end. The icon is the only tap
 * target, so onClick runs only while showExplanationBottomSheetFab is true.
 */
package app.util2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

/** A line of a details sheet: the label, an optional info button that explains it, and the value at the end. */
@Composable
fun DetailRow(
    label: String,
    value: String? = null,
    labelStyle: TextStyle = TextStyle.Default,
    valueStyle: TextStyle = TextStyle.Default,
    modifier: Modifier = Modifier,
    showExplanationBottomSheetFab: Boolean = false,
    onClick: () -> Unit = {}
) {
    Row(modifier = modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(label, style = labelStyle)
        if (showExplanationBottomSheetFab) {
            Icon(
                InfoIcons.getInfoIcon(),
                contentDescription = "$label details",
                modifier = Modifier.padding(start = 5.dp).size(16.dp).clickable(onClick = onClick),
                tint = labelStyle.color
            )
        }
        // This takes all leftover width, which right-aligns the value; with a null value the row
        // ends in blank space.
        Spacer(Modifier.weight(1f))
        value?.let { Text(it, style = valueStyle) }
    }
}
