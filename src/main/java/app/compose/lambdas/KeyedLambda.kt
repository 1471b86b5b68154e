package app.compose.lambdas

import androidx.compose.runtime.Composer
import app.util2.*
import app.checkout.*

/** Recompose callback for the composables that take one object and a color; [tag] selects which. */
class KeyedLambda(
    private val target: Any?,
    private val color: Long,
    private val changedFlags: Int,
    private val tag: Int
) : Function2<Composer, Int, Unit> {
    // The type of target depends on tag: String for 0, and CheckoutViewModel for anything else. A
    // mismatch throws ClassCastException.
    override fun invoke(composer: Composer, changed: Int) {
        val updateChangedFlags = ComposerUtils.updateChangedFlags(changedFlags or 1)
        when (tag) {
            0 -> {
                CaptionText(target as String, color, composer, updateChangedFlags)
            }
            else -> {
                cancelButton(target as CheckoutViewModel, color, composer, updateChangedFlags)
            }
        }
    }
}
