package app.ui.common

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda

/**
 * A lazy list item that draws [content] for the item at [index] (ListItemsLambda's one item; it
 * builds kind 2, the only kind called).
 */
class ListItemsEntry(
    private val index: Int,
    private val kind: Int,
    private val content: ComposableLambda,
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        content.invoke(scope, index, composer, changed and 0xe)
    }
}
