package app.eula

import androidx.compose.foundation.lazy.LazyListScope
import app.cart.CartManager
import kotlin.jvm.internal.Lambda

/**
 * Builds the lazy column with one item holding the profile sections.
 */
class LazyColumnLambda(
    val navController: T1.C_2,
    val firstFlag: Boolean,
    val secondFlag: Boolean,
    val viewModel: EULAViewModel,
    val cart: CartManager,
    val sheetState: app.ui.components.J0_2,
    val changed: Int,
) : Lambda<Unit>(1), (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        // Adds exactly one item with no key and no content type. Every section therefore composes
        // together, not lazily one by one.
        scope.item(
            null,
            null,
            d6.t5.d(
                2062436158,
                LazyListItemLambda(navController, firstFlag, secondFlag, viewModel, cart, sheetState, changed),
                true
            )
        )
    }
}
