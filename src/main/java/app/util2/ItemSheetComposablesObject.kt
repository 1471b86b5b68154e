package app.util2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The loading shapes of ItemSheetComposables.kt, under the name the Discover guides call them by. */
object ItemSheetComposables {
    /** [modifier] with the loading shimmer while [loading]. */
    fun loadingPlaceholder(modifier: Modifier, loading: Boolean): Modifier = modifier.redactShimmer(loading)

    /** A shimmering card standing where a card will be once loaded, with corners of [cornerRadius] dp. */
    @Composable
    fun LoadingCard(modifier: Modifier, cornerRadius: Int) {
        shimmerBox(modifier, cornerRadius.dp)
    }
}
