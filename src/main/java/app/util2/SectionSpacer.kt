package app.util2

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The gap between the sections of a store item's card (under the featured item's picture). */
@Composable
fun SectionSpacer(modifier: Modifier? = null, height: Float = 16f) {
    Spacer((modifier ?: Modifier).height(height.dp))
}
