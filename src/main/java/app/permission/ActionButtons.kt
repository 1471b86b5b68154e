package app.permission

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontFamily
import app.cards.ui.ReadyToJoinSection
import theme.AppColors
import theme.AppFonts
import kotlin.jvm.internal.Lambda

class ActionButtons(arity: Int, val id: Int) : Lambda<Any?>(arity), Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? {
        val unit = Unit
        when (id) {
            0 -> {
                // The RowScope cast is needed for Modifier.weight on the spacer below. That weight
                // gives the spacer the row's leftover width and so pushes the arrow icon to the
                // row's end.
                val scope = o as RowScope
                val composer = o1 as Composer
                val flags = (o2 as Number).toInt()
                // Adds the "scope changed" bits when the caller did not supply them
                val changed = if ((flags and 0xe) == 0) flags or (if (composer.changed(scope)) 4 else 2) else flags
                // Within mask 0x5b only the value 18 allows composer.skipToGroupEnd() in place of the content.
                // For example, flags 22 (18 plus the scope bit 4) give 22 and the content is
                // emitted.
                if ((changed and 0x5b) == 18 && composer.skipping) {
                    // Reached, for example, with flags 18. 18 and 0xe is 2, so no bits are added,
                    // and 18 and 0x5b is 18. With flags 0 the added scope bits give 2 or 4, and
                    // neither masks to 18, so the content is emitted.
                    composer.skipToGroupEnd()
                } else {
                    (@Composable { ReadyToJoinSection() } as (Composer, Int) -> Unit).invoke(composer, 0)
                    (@Composable { Spacer(with(scope) { Modifier.weight(1.0f) }) } as (Composer, Int) -> Unit).invoke(composer, 0)
                    (@Composable { Icon(painterResource(2131230887), "continue arrow") } as (Composer, Int) -> Unit).invoke(composer, 56)
                }
                return unit
            }
            // Ids 1 to 3 test mask 0x51 against 16 on the raw flags without adding scope bits,
            // since their content never reads the scope. Flags 16 skip when the composer is
            // skipping, while flags 17 give 17 and emit the text.
            1 -> {
                val scope = o as RowScope
                val composer = o1 as Composer
                val flags = (o2 as Number).toInt()
                if ((flags and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The font family is read before the lambda is built and is captured by it.
                    // This label also takes its color from AppColors.cancelText, unlike the other
                    // two labels.
                    val fontFamily: FontFamily = AppFonts.body
                    (@Composable { Text(
                        "Cancel", color = AppColors.cancelText, fontFamily = fontFamily
                    ) } as (Composer, Int) -> Unit).invoke(composer, 1573254)
                }
                return unit
            }
            2 -> {
                val scope = o as RowScope
                val composer = o1 as Composer
                val flags = (o2 as Number).toInt()
                if ((flags and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    (@Composable { Text(
                        "Confirm", fontFamily = AppFonts.body
                    ) } as (Composer, Int) -> Unit).invoke(composer, 1572870)
                }
                return unit
            }
            else -> {
                // Handles id 3 and any other id; this label sets no font or color.
                val scope = o as RowScope
                val composer = o1 as Composer
                val flags = (o2 as Number).toInt()
                if ((flags and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    (@Composable { Text(
                        "I'm in"
                    ) } as (Composer, Int) -> Unit).invoke(composer, 6)
                }
                return unit
            }
        }
    }

    companion object {
        /**
         * Each constant is a shared instance with arity 3, and its id alone selects the branch in
         * invoke; CONTINUE_BUTTON is id 0.
         */
        @JvmField val CONTINUE_BUTTON = ActionButtons(3, 0)
        @JvmField val CANCEL_BUTTON = ActionButtons(3, 1)
        @JvmField val CONFIRM_BUTTON = ActionButtons(3, 2)
        @JvmField val IM_IN_BUTTON = ActionButtons(3, 3)
    }
}
