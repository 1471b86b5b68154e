/*
 * Re-runs either IconLabelRow or LoadingText with a stored text, color and flag, forcing
 * recomposition by setting bit 0 of the captured flags. The two public constructors differ only in
 * parameter order, and that order picks the tag; the private primary constructor keeps the tag at
 * 0 or 1.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose.lambdas

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.graphics.Color
import app.util2.*
import app.util2.ButtonLabel as IconLabelRow

/** Recompose callback for the text composables that take a text, a color and a flag; [tag] selects which. */
class TextLambda private constructor(
    private val tag: Int,
    private val text: String,
    private val color: Long,
    private val enabled: Boolean,
    private val changedFlags: Int
) : Function2<Composer, Int, Unit> {

    /**
     * Passing the text first selects tag 1, which renders LoadingText.
     */
    constructor(text: String, color: Long, enabled: Boolean, changedFlags: Int) :
        this(1, text, color, enabled, changedFlags)

    /**
     * Passing the flag first selects tag 0, which renders IconLabelRow.
     */
    constructor(enabled: Boolean, color: Long, text: String, changedFlags: Int) :
        this(0, text, color, enabled, changedFlags)

    override fun invoke(composer: Composer, changed: Int) {
        when (tag) {
            0 -> {
                (@Composable { IconLabelRow(enabled, Color(color.toULong()), text) } as (Composer, Int) -> Unit).invoke(composer, updateChangedFlags(changedFlags or 1))
            }
            else -> {
                (@Composable { LoadingText(text, Color(color.toULong()), enabled) } as (Composer, Int) -> Unit).invoke(composer, updateChangedFlags(changedFlags or 1))
            }
        }
    }
}
