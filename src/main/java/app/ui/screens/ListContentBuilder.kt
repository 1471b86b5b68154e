package app.ui.screens

import androidx.compose.foundation.lazy.LazyListScope
import app.checkout.CartSource
import app.promotions.Promotions
import app.util2.ButtonFactory
import unnamed.IndexedGetLambda

class ListContentBuilder(
    private val expanded: Boolean,
    private val items: Promotions,
    private val state: CartSource,
    private val onAction: () -> Unit,
    private val flags: Int
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        // size is read from the same list that ItemRenderer indexes, so every index passed to the
        // item lambda is in range.
        val list = items.items
        val size = list.size
        val contentType = IndexedGetLambda(list, 1)
        scope.items(
            size,
            null,
            contentType,
            ButtonFactory.composableLambda(
                -632812321,
                ItemRenderer(list, state, expanded, onAction, flags),
                true
            )
        )
    }
}
