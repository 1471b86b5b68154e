/*
 * Supplies the Material filled Info vector that DetailRow's explanation button draws.
 */
package app.util2

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.ui.graphics.vector.ImageVector

/** The "i" icon of explanations. */
object InfoIcons {
    fun getInfoIcon(): ImageVector = Icons.Filled.Info
}
