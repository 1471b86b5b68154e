/*
 * Fills a lazy list with exactly two items, in display order. The first is a header built from the
 * view model plus the given height and spacing. The second is the item drawn by LazyItemLambda,
 * which receives navigation, bottom sheet, scroll state and cart count.
 */
package app.checkout

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyListState
import androidx.navigation.NavHostController
import app.order.ui.LazyItemLambda
import app.checkout.CheckoutViewModel as StoreViewModel

class LazyColumnContent(
    private val screenState: StoreViewModel,
    private val headerHeight: Float,
    private val spacing: Double,
    private val navController: NavHostController,
    private val drawerState: ModalBottomSheetState,
    private val listState: LazyListState,
    private val cartCount: Int,
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyListScope: LazyListScope) {
        // headerHeight and spacing become LazyItemContent's itemHeight and itemWeight, so they set
        // the banner height and the gap below it.
        lazyListScope.item(content = LazyItemContent(screenState, headerHeight, spacing) as @Composable LazyItemScope.() -> Unit)
        lazyListScope.item(content = LazyItemLambda(screenState, navController, drawerState, listState, cartCount) as @Composable LazyItemScope.() -> Unit)
    }

}
