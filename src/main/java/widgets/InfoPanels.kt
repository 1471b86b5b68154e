package widgets

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import info.InfoModel
import params.ContentState

/** The panel of ThreeArgumentLambda's last kind: an information model. */
object InfoPanels {
    @Composable
    fun infoPanel(state: ContentState, model: InfoModel) {
        Column(Modifier) { Text(model.toString()) }
    }
}
