/*
 * Renders StateContent when composable is 0 and StatePanel for any other value, giving it the
 * stored view model and the Composer it is invoked with. The incoming flags must be a Number or
 * the cast throws, but their value is discarded; message with bit 0 set is passed on instead, e.g.
 * 4 becomes 5.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose.lambdas

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.util2.LinkingScreens
import kotlin.jvm.internal.Lambda

class ComposeDelegateLambda(
    val delay: PlaidViewModel,
    val message: Int,
    val composable: Int
) : Lambda<Unit>(2), Function2<Composer, Any?, Unit> {
    override fun invoke(composer: Composer, changedFlags: Any?) {
        (changedFlags as Number).toInt()
        when (composable) {
            0 -> {
                val updatedFlags = updateChangedFlags(message or 1)
                LinkingScreens.StateContent(delay, composer, updatedFlags)
            }

            else -> {
                val updatedFlags = updateChangedFlags(message or 1)
                LinkingScreens.StatePanel(delay, composer, updatedFlags)
            }
        }
    }
}
