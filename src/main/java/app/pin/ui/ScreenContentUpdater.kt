/*
 * Re-runs one RecoveryScreens composable, chosen by kind, with the captured viewModel and
 * onDismiss. Each branch casts the @Composable lambda to its (Composer, Int) form and calls it
 * with the supplied composer. The file-level suppression allows the call to the internal
 * updateChangedFlags.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.pin.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.util2.RecoveryScreens
import app.signin2.LaunchDismissAction

/**
 * Recomposes one of the PIN reset screens; [kind] selects the screen.
 */
class ScreenContentUpdater(
    private val viewModel: PinViewModel,
    private val onDismiss: LaunchDismissAction,
    private val changed: Int,
    private val kind: Int
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changedFlags: Int) {
        when (kind) {
            0 -> {
                // The flags are built from the constructor's changed value with bit 0 set. This is
                // the pattern Compose-generated code uses when a restart scope re-runs a
                // composable.
                val flags = updateChangedFlags(changed or 1)
                (@Composable { RecoveryScreens.RecoveryContent(viewModel, onDismiss) } as (Composer, Int) -> Unit).invoke(composer, flags)
            }

            1 -> {
                val flags = updateChangedFlags(changed or 1)
                (@Composable { RecoveryScreens.RecoveryActions(viewModel, onDismiss) } as (Composer, Int) -> Unit).invoke(composer, flags)
            }

            else -> {
                val flags = updateChangedFlags(changed or 1)
                (@Composable { RecoveryScreens.NavigationButtons(viewModel, onDismiss) } as (Composer, Int) -> Unit).invoke(composer, flags)
            }
        }
    }
}
