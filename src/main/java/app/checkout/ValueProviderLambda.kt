/*
 * Returns a LazyListState's first visible item index for kind 0, or its scroll offset within that
 * item for any other kind.
 */
package app.checkout

import androidx.compose.foundation.lazy.LazyListState
import kotlin.jvm.internal.Lambda

class ValueProviderLambda(
    val source: LazyListState,
    val kind: Int,
) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> source.firstVisibleItemIndex
        else -> source.firstVisibleItemScrollOffset
    }
}
