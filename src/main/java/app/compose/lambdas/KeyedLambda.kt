/*
 * Re-runs one of two composables from a stored object and a stored Long, forcing recomposition
 * through bit 0 of the captured flags: tag 0 renders the caption text, and any other tag renders
 * cancelButton.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose.lambdas

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit
import app.util2.*
import app.checkout.*
import app.util2.ButtonText as CaptionText

/** Recompose callback for the composables that take one object and a color; [tag] selects which. */
class KeyedLambda(
    private val target: Any?,
    private val color: Long,
    private val changedFlags: Int,
    private val tag: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        val updateChangedFlags = updateChangedFlags(changedFlags or 1)
        // Tag 0 casts the object to String and reads the Long as a Color; the other branch casts
        // it to CheckoutViewModel and hands the same Long to TextUnit as packed bits, so the field
        // named color then holds a text size. A target of the wrong type throws
        // ClassCastException.
        when (tag) {
            0 -> {
                (@Composable { CaptionText(target as String, Color(color.toULong())) } as (Composer, Int) -> Unit).invoke(composer, updateChangedFlags)
            }
            else -> {
                (@Composable { cancelButton(target as CheckoutViewModel, TextUnit(color)) } as (Composer, Int) -> Unit).invoke(composer, updateChangedFlags)
            }
        }
    }
}
