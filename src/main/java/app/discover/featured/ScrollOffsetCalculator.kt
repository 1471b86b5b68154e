/*
 * Computes a small negative parallax offset from a lazy list's scroll position.
 */
package app.discover.featured

import androidx.compose.foundation.lazy.LazyListState
import kotlin.jvm.internal.Lambda

class ScrollOffsetCalculator(private val state: LazyListState, private val itemSpacing: Float, private val extraOffset: Float) :
    Lambda<Any?>(0), Function0<Any?> {
    // Offset is 5% of the distance scrolled over the first three items, 0 beyond them
    override fun invoke(): Any? {
        // The result is a Float, returned as Any?.
        return when {
            state.firstVisibleItemIndex == 0 -> -state.firstVisibleItemScrollOffset * 0.05f
            // At index 1, a scroll offset of 40 and an itemSpacing of 100 give -(140)*0.05 = -7.
            state.firstVisibleItemIndex == 1 -> -(state.firstVisibleItemScrollOffset + itemSpacing) * 0.05f
            // Index 2 also adds extraOffset, so an offset of 40, a spacing of 100 and an extra of
            // 60 give -10.
            state.firstVisibleItemIndex == 2 -> {
                val baseOffset = state.firstVisibleItemScrollOffset + itemSpacing
                val totalOffset = baseOffset + extraOffset
                -totalOffset * 0.05f
            }
            else -> 0f
        }
    }
}
