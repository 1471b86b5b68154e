package app.ui.screens

/**
 * ScreenActionLambda's variants 2 and 3, moved out of ScreenActionLambda.kt word for word: Compose
 * library code that R8 merged into the class (variant 2 updates an animation state's initial and
 * target values and restarts its animation, as animation-core's TransitionAnimationState.updateValues
 * does in InfiniteTransition.animateValue; variant 3 runs a read observation of the ui node snapshot observer, as ui's
 * OwnerSnapshotObserver.observeReads does). They repeat code the build takes from the real
 * libraries; nothing calls them, and this file stays out of the build.
 */
class ScreenActionLambdaRest(
    val target: Any?,
    val source: Any?,
    val scope: Any?,
    val extra: Any?,
    val variant: Int
) : () -> Any {

    override fun invoke(): Any {
        val unit = Unit
        val h = extra
        val g = scope
        val f = source
        val e = target
        when (variant) {
            2 -> {
                val recognizerContract = f as Q.E_2
                val initial = recognizerContract.a
                val number = e as Number
                val equals = number == initial
                val number2 = g as Number
                // The rebuild happens only when either number differs from the stored pair.
                // Repeating the same pair leaves every field untouched.
                if (!equals || number2 != recognizerContract.b) {
                    val spec = h as Q.D_2
                    // The new pair is stored before e is rebuilt, so a later call with the same
                    // values does nothing.
                    recognizerContract.a = number
                    recognizerContract.b = number2
                    recognizerContract.e = Q.b0_2(spec, recognizerContract.c, number, number2, null)
                    val i = recognizerContract.i
                    i.b.value = true
                    recognizerContract.f = false
                    recognizerContract.g = true
                }
                return unit
            }
            3 -> {
                (e as i1.p_2).e(f as () -> Unit, g as i1.n_2, h as f1.j)
                return unit
            }
        }
        return unit
    }
}
