package app.auth.ui

import androidx.compose.foundation.layout.RowScope as X_2
import theme.AppFonts as PinColors
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer as u_2
import kotlin.jvm.internal.Lambda

/** Content of the "Ok" button. */
class ButtonOkContent(arity: Int) : Lambda<Unit>(arity), (X_2, u_2, Int) -> Unit {

    override fun invoke(scope: X_2, composer: u_2, changed: Int) {
        // Skip when nothing changed and the composer allows skipping.
        if ((changed and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The text is fixed to "Ok" and uses PinColors.fontFamily. The class holds no state,
            // so one instance serves every call.
            (@Composable { Text("Ok", fontFamily = PinColors.fontFamily) } as (u_2, Int) -> Unit).invoke(composer, 0)
        }
    }

    companion object {
        /**
         * Arity 3 matches the scope, composer and changed parameters of invoke.
         */
        @JvmField
        val instance = ButtonOkContent(3)
    }
}
