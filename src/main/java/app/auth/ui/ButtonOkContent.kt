package app.auth.ui

import U.X_2
import app.ui.theme.PinColors
import app.ui.components.L2
import h0.u_2
import kotlin.jvm.internal.Lambda

/** Content of the "Ok" button. */
class ButtonOkContent(arity: Int) : Lambda<Unit>(arity), (X_2, u_2, Int) -> Unit {

    override fun invoke(scope: X_2, composer: u_2, changed: Int) {
        // Skip when nothing changed and the composer allows skipping.
        if ((changed and 81) == 16 && composer.D()) {
            composer.V()
        } else {
            // The text is fixed to "Ok" and uses PinColors.fontFamily. The class holds no state,
            // so one instance serves every call.
            L2.b("Ok", null, 0L, 0L, null, null, PinColors.fontFamily, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 1572870, 0, 131006)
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
