/*
 * Supplies the LazyColumn content as a single item. That item's body is a composable lambda
 * instance wrapping LazyListItemLambda, and every captured value is forwarded to it unchanged.
 */
package app.eula

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.navigation.NavHostController
import app.cart.CartManager
import kotlin.jvm.internal.Lambda

/**
 * Builds the lazy column with one item holding the profile sections.
 */
class LazyColumnLambda(
    val navController: NavHostController,
    val firstFlag: Boolean,
    val secondFlag: Boolean,
    val viewModel: EULAViewModel,
    val cart: CartManager,
    val sheetState: ModalBottomSheetState,
    val changed: Int,
) : Lambda<Unit>(1), (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        // Both key and content type are null, so the item is identified only by its position. The
        // body invokes the wrapped lambda with the current composer and changed flags of 0.
        scope.item(
            null,
            null,
        ) { composableLambdaInstance(
                2062436158,
                true,
                LazyListItemLambda(navController, firstFlag, secondFlag, viewModel, cart, sheetState, changed)
            ).invoke(this, currentComposer, 0) }
    }
}
