/*
 * Re-runs one of the composables that take a single Boolean, passing the captured enabled value
 * and the captured flags with bit 0 set to force recomposition. Several tags share a target: 0 and
 * 1 both draw TrashIcon, 3 and 4 both draw phoneNumberRow, and 5 or any unlisted tag draws
 * ShowProgressIndicator.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose.lambdas

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.util2.*
import app.util2.StoreScreenContent.ShowProgressIndicator

/** Recompose callback for the composables that take a single flag; [tag] selects which. */
class DividerLambda(
    private val changedFlags: Int,
    private val tag: Int,
    private val enabled: Boolean
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Computed once before the branch, since every case passes the same flags.
        val updateChangedFlags = updateChangedFlags(changedFlags or 1)
        when (tag) {
            0, 1 -> {
                (@Composable { TrashIcon(enabled) } as (Composer, Int) -> Unit).invoke(composer, updateChangedFlags)
            }
            2 -> {
                (@Composable { PinMismatchMessage(enabled) } as (Composer, Int) -> Unit).invoke(composer, updateChangedFlags)
            }
            3, 4 -> {
                (@Composable { phoneNumberRow(enabled) } as (Composer, Int) -> Unit).invoke(composer, updateChangedFlags)
            }
            else -> {
                (@Composable { ShowProgressIndicator(enabled) } as (Composer, Int) -> Unit).invoke(composer, updateChangedFlags)
            }
        }
    }
}
