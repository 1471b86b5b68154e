/*
 * A composable that shows the store screen in one of two forms, picked by mode. Either form
 * receives the same view model, bottom sheet state, navigation controller and list state.
 */
package app.checkout

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import app.util2.StoreScreenContent.StoreContentContainer as StoreScaffold
import app.util2.StoreScreenContent.StoreContent as StoreScreen
import app.checkout.CheckoutViewModel as StoreViewModel

class StoreDialogContent(
    private val screenState: StoreViewModel,
    private val drawerState: androidx.compose.material.ModalBottomSheetState,
    private val navController: NavHostController,
    private val listState: LazyListState,
    private val flags: Int,
    private val mode: Int,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Mode 0 uses the container composable, and any other value renders the content composable
        // directly with the same arguments.
        when (mode) {
            0 -> StoreScaffold(
                screenState,
                drawerState,
                navController,
                listState
            )
            else -> StoreScreen(
                screenState,
                drawerState,
                navController,
                listState
            )
        }
    }
}
