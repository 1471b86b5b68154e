package composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import menu.MenuSelection

/** The panel of ThreeArgumentLambda kind 2: a sheet's content and its selection; a tap runs the action. */
object SheetPanels {
    @Composable
    fun sheetPanel(style: Int, content: MenuSelection, selection: MenuSelection, action: () -> Unit, enabled: Boolean) {
        Column(Modifier.clickable(enabled = enabled, onClick = action)) {
            Text(content.toString())
            Text(selection.toString())
        }
    }
}
