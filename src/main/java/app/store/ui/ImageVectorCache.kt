/*
 * Hands out the Material filled phone icon as an ImageVector through one object function.
 */
package app.store.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Phone
import androidx.compose.ui.graphics.vector.ImageVector

/** Icons drawn from vectors. */
object ImageVectorCache {
    fun phoneIcon(): ImageVector = Icons.Filled.Phone
}
