package app.util2

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * The phone icon of the phone number field, built on its first composition and reused after.
 */
object PhoneIconCache {
    var phone: ImageVector? = null
}
