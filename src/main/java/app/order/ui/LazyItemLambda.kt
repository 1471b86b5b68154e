/*
 * Draws one item of a lazy list: the menu header, then the store's content container, both given
 * the same checkout view model and navigation controller.
 */
package app.order.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavHostController
import app.checkout.CheckoutViewModel
import app.util2.StoreScreenContent

/**
 * The store list's second item: the menu header over the store's details, featured items and
 * categories.
 */
class LazyItemLambda(
    private val viewModel: CheckoutViewModel,
    private val navController: NavHostController,
    private val sheetState: ModalBottomSheetState,
    private val listState: LazyListState,
    private val cartCount: Int,
) : (LazyItemScope, Composer, Int) -> Unit {
    /**
     * The composable block is cast to its compiled (Composer, Int) form and run at once with the
     * caller's change flags.
     */
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) =
        (@Composable {
            StoreScreenContent.MenuHeader(viewModel, navController)
            // Unlike the header, the container also gets the bottom sheet state and the list state
            // held by this item.
            StoreScreenContent.StoreContentContainer(viewModel, sheetState, navController, listState)
        } as (Composer, Int) -> Unit).invoke(composer, changed)
}
