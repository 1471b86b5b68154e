package app.util2

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.ui.graphics.vector.ImageVector

/** The icon of the store details' OPEN IN MAPS button: a map pin. */
val MapsIcon: ImageVector get() = Icons.Filled.LocationOn
