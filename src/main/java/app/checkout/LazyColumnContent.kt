package app.checkout

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.navigation.NavHostController
import app.order.ui.LazyItemLambda

/**
 * Fills the list with exactly two items in a fixed order: the banner block at index 0 and
 * LazyItemLambda at index 1.
 */
class LazyColumnContent(
    private val screenState: StoreViewModel,
    private val headerHeight: Float,
    private val spacing: Double,
    private val navController: NavHostController,
    private val drawerState: app.ui.components.J0_2,
    private val listState: LazyListState,
    private val cartCount: Int,
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyListScope: LazyListScope) {
        // headerHeight becomes the banner height and spacing becomes the spacer height.
        lazyListScope.item(content = LazyItemContent(screenState, headerHeight, spacing))
        lazyListScope.item(content = LazyItemLambda(screenState, navController, drawerState, listState, cartCount))
    }

}
