/*
 * Renders the push-notification explanation as a composable body for a two-argument call, shared
 * through the single companion instance. The text uses the body font at 16 sp in textPrimary.
 */
package app.ui.screens

import theme.ColorTokens
import theme.AppFonts as PinColors
import androidx.compose.material.Text
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

class PushPromptLambda(arity: Int) : Lambda<Any>(arity), (Any?, Any?) -> Any {

    companion object {

        @JvmField
        val instance = PushPromptLambda(2)

    }

    override fun invoke(p1: Any?, p2: Any?): Any {
        val u = p1 as Composer
        // Skipping needs (p2 and 0xb) == 2 and a skipping composer: p2 = 2 or 6 can skip, while p2
        // = 3 always renders.
        if ((((p2 as Number).toInt() and 0xb) == 2) && u.skipping) {
            u.skipToGroupEnd()
        } else {
            val c = PinColors.bodyFont
            val b = 16.sp
            (@Composable { Text(
                "Please enable push notifications so we can let you know if your payments or orders get canceled or don’t go through.",
                color = ColorTokens.textPrimary, fontSize = b, fontFamily = c) } as (Composer, Int) -> Unit).invoke(u,
                0
            )
        }
        return Unit
    }

}
