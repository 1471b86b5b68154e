package app.checkout

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.util2.InstantAppInstallBanner

/**
 * One lazy-list item: the instant-app install banner followed by a fixed gap.
 */
class LazyItemContent(
    private val screenState: StoreViewModel,
    private val itemHeight: Float,
    private val itemWeight: Double,
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(
        lazyItemScope: LazyItemScope,
    ) {
        // itemHeight is truncated, so 48.9f becomes 48.
        InstantAppInstallBanner(screenState = screenState, itemHeight.toInt())
        // itemWeight is read as dp for the gap below the banner.
        Spacer(
            modifier = Modifier.height(itemWeight.dp)
        )

    }
}
