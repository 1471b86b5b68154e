/*
 * Renders one of three action composables when Compose calls it with a Composer and change flags,
 * passing a stored string and callback. The composable field picks TextAction (0), LinkAction (1)
 * or ActionButton (anything else). The incoming flags are only checked to be a Number; the flags
 * passed on are built from tag instead.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose.lambdas

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.util2.ActionButton
import app.util2.LinkingScreens
import kotlin.jvm.internal.Lambda

class ComposeActionLambda(
    val delay: String,
    val message: Function0<Unit>,
    val tag: Int,
    val composable: Int
) : Lambda<Unit>(2), Function2<Composer, Any?, Unit> {
    override fun invoke(composer: Composer, changedFlags: Any?) {
        (changedFlags as Number).toInt()
        when (composable) {
            0 -> {
                // Bit 0 is set on tag before updateChangedFlags, e.g. tag 6 becomes 7 and tag 7
                // stays 7; the other two branches do the same.
                val updatedFlags = updateChangedFlags(tag or 1)
                LinkingScreens.TextAction(delay, message, composer, updatedFlags)
            }

            1 -> {
                val updatedFlags = updateChangedFlags(tag or 1)
                LinkingScreens.LinkAction(delay, message, composer, updatedFlags)
            }

            else -> {
                val updatedFlags = updateChangedFlags(tag or 1)
                (@Composable { ActionButton(delay, message, modifier = Modifier) } as (Composer, Int) -> Unit).invoke(composer, updatedFlags)
            }
        }
    }
}
