package app.checkout

import app.cards.ui.animateFloatDefault

suspend fun scrollToOffsetCoroutine(
	 scrollState: V.w_2,
	 targetOffset: Float,
	 currentOffset: Int) {
        // The scroll is relative: a target of 300f from 120 animates by 180f. A negative delta
        // scrolls back.
        val delta = targetOffset - currentOffset.toFloat()
        scrollState.animateFloatDefault(delta)
}
