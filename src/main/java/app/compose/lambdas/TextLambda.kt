package app.compose.lambdas

import androidx.compose.runtime.Composer
import app.util2.*

/** Recompose callback for the text composables that take a text, a color and a flag; [tag] selects which. */
class TextLambda private constructor(
    private val tag: Int,
    private val text: String,
    private val color: Long,
    private val enabled: Boolean,
    private val changedFlags: Int
) : Function2<Composer, Int, Unit> {

    // The two public constructors differ only in argument order. Text first gives tag 1, which is
    // LoadingText.
    constructor(text: String, color: Long, enabled: Boolean, changedFlags: Int) :
        this(1, text, color, enabled, changedFlags)

    // Enabled first gives tag 0, which is IconLabelRow, so swapping the argument order silently
    // swaps the composable.
    constructor(enabled: Boolean, color: Long, text: String, changedFlags: Int) :
        this(0, text, color, enabled, changedFlags)

    override fun invoke(composer: Composer, changed: Int) {
        when (tag) {
            0 -> {
                IconLabelRow(ComposerUtils.updateChangedFlags(changedFlags or 1), color, composer, text, enabled)
            }
            else -> {
                LoadingText(ComposerUtils.updateChangedFlags(changedFlags or 1), color, composer, text, enabled)
            }
        }
    }
}
