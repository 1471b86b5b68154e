/*
 * Fills the decoration slot of a PIN text field by drawing PinDotsRow with one dot per character
 * of the stored PIN text, in the stored color.
 */
package app.compose.lambdas

import androidx.compose.runtime.Composer
import app.util2.*
import androidx.compose.runtime.MutableState

/** Decoration slot that draws one dot per entered PIN character. */
class SlotLambda(
    private val pin: MutableState<*>,
    private val color: Long,
    private val changedFlags: Int
) : Function3<Function2<Composer, Int, Unit>, Composer, Int, Unit> {
    override fun invoke(innerTextField: Function2<Composer, Int, Unit>, composer: Composer, changed: Int) {
        // Mask 81 keeps bits 0, 4 and 6, and a result of 16 with composer.skipping lets the slot
        // skip. Otherwise the captured flags shifted right by 3 and masked with 112 are passed on,
        // so 128 becomes 16. A PIN value that is not a String throws ClassCastException.
        if ((changed and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            (@androidx.compose.runtime.Composable { PinDotsRow((pin.value as String).length, androidx.compose.ui.graphics.Color(color.toULong())) } as (Composer, Int) -> Unit).invoke(composer, changedFlags shr 3 and 112)
        }
    }
}
