/*
 * Animates the list by targetOffset minus currentOffset; for example, 300f and 120 scroll forward
 * by 180, and a negative difference scrolls back.
 */
package app.checkout

import androidx.compose.foundation.gestures.animateScrollBy

suspend fun scrollToOffsetCoroutine(
	 scrollState: androidx.compose.foundation.lazy.LazyListState,
	 targetOffset: Float,
	 currentOffset: Int) {
        val delta = targetOffset - currentOffset.toFloat()
        scrollState.animateScrollBy(delta)
}
