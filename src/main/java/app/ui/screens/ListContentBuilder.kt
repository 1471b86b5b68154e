/*
 * Fills a LazyListScope with one item per promotion in items.items, with null keys and
 * IndexedGetLambda(list, 1) as the content type argument. Each item builds an ItemRenderer over
 * the same list, state, expanded flag and onAction. The item invokes it through
 * composableLambdaInstance with its own index.
 */
package app.ui.screens

import androidx.compose.foundation.lazy.LazyListScope
import app.checkout.PromotionViewModel as CartSource
import app.promotions.Promotions
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.composableLambdaInstance
import unnamed.IndexedGetLambda

class ListContentBuilder(
    private val expanded: Boolean,
    private val items: Promotions,
    private val state: CartSource,
    private val onAction: () -> Unit,
    private val flags: Int
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        val list = items.items
        val size = list.size
        val contentType = IndexedGetLambda(list, 1)
        scope.items(
            size,
            null,
            contentType
        ) { index -> composableLambdaInstance(
                -632812321,
                true,
                ItemRenderer(list, state, expanded, onAction, flags)
            ).invoke(this, index, currentComposer, 0) }
    }
}
