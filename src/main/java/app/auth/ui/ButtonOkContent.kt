/*
 * Supplies the fixed "Ok" label as RowScope content drawn with the app's font family, and it
 * captures nothing, so one shared instance serves every use.
 */
package app.auth.ui

import androidx.compose.foundation.layout.RowScope
import theme.AppFonts as PinColors
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

/** Content of the "Ok" button. */
class ButtonOkContent(arity: Int) : Lambda<Unit>(arity), (RowScope, Composer, Int) -> Unit {

    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        // Skip when nothing changed and the composer allows skipping.
        if ((changed and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            (@Composable { Text("Ok", fontFamily = PinColors.fontFamily) } as (Composer, Int) -> Unit).invoke(composer, 0)
        }
    }

    companion object {
        /**
         * Arity 3 matches the RowScope, Composer and Int parameters of invoke.
         */
        @JvmField
        val instance = ButtonOkContent(3)
    }
}
