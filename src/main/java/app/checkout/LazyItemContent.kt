/*
 * Emits the install banner followed by a spacer as the content of one lazy-list item.
 */
package app.checkout

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.util2.StoreScreenContent.InstantAppInstallBanner
import app.checkout.CheckoutViewModel as StoreViewModel

class LazyItemContent(
    private val screenState: StoreViewModel,
    private val itemHeight: Float,
    private val itemWeight: Double,
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(
        lazyItemScope: LazyItemScope, composer: Composer, changed: Int
    ) = (@Composable {
        // itemHeight is truncated to an Int, so 120.9 reaches the banner as 120.
        InstantAppInstallBanner(viewModel = screenState, itemHeight.toInt())
        // itemWeight is read as dp, so 16.0 gives a 16.dp gap.
        Spacer(
            modifier = Modifier.height(itemWeight.dp)
        )

    } as (Composer, Int) -> Unit).invoke(composer, changed)
}
