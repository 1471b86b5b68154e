package app.util2

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.ui.graphics.vector.ImageVector

/** The check mark drawn in the circle over an applied promotion. */
fun CheckIcon(): ImageVector = Icons.Filled.Check

/** The cross of the rewards panel's close button. */
fun CloseIcon(): ImageVector = Icons.Filled.Close
