/*
 * Does one of two unrelated jobs, chosen by constructor: it either adds a single composable item
 * to a lazy list or splices a collection into a mutable list at a fixed index.
 */
package app.ui.screens

import app.ui.common.ListItemsEntry
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import kotlin.jvm.internal.Lambda

class ListItemsLambda : Lambda<Any?>, (Any?) -> Any? {

    val variant: Int
    val index: Int
    val content: Any?

    constructor(index: Int, collection: Collection<*>) : super(1) {
        variant = 1
        this.index = index
        content = collection
    }

    constructor(content: ComposableLambda, index: Int) : super(1) {
        variant = 0
        this.content = content
        this.index = index
    }

    override fun invoke(p1: Any?): Any? {
        when (variant) {

            0 -> {
                val listScope = p1 as LazyListScope
                val itemContent = content as ComposableLambda
                // The item has no key and no content type. Its content wraps ListItemsEntry for
                // this index in a composable lambda keyed -2050466917.
                listScope.item(null, null) { composableLambdaInstance(-2050466917, true, ListItemsEntry(index, 2, itemContent)).invoke(this, currentComposer, 0) }
                return Unit
            }

            else -> {
                // Returns addAll's Boolean, which is false for an empty collection. An index below
                // 0 or above the list size throws IndexOutOfBoundsException.
                val list: MutableList<Any?> = p1 as MutableList<Any?>
                val elements = content as Collection<Any?>
                return list.addAll(index, elements)
            }
        }
    }
}
