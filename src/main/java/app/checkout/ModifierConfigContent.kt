/*
 * Picks the composable that draws a name with the given Modifier: id 0 gives subtitleText, id 1
 * gives LocationRow, and every other id gives ExpandableDescription.
 */
package app.checkout

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.cards.ui.ExpandableDescription
import app.util2.LocationRow
import app.util2.subtitleText

@Composable
fun ModifierConfigContent(id: Int, name: String, config: Modifier) {
        if (id != 0) {

            if (id != 1) {
                ExpandableDescription(name, config)
            } else {
                LocationRow(name, config)
            }
        } else {
            subtitleText(name, config)
        }
}
