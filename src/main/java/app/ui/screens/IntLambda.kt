/*
 * Adapts one of two rewards headers to a (Composer, Int) function. Kind 0 draws RewardsHeader and
 * any other kind draws RewardsPageHeader, each given the stored content callback.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.screens

import app.util2.RewardsHeader
import app.util2.RewardsPageHeader

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

import kotlin.jvm.functions.Function2

class IntLambda(
    val content: () -> Unit,
    val changed: Int,
    val kind: Int
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changedArg: Int) {
        when (kind) {
            0 -> {
                // Both branches ignore changedArg and pass updateChangedFlags of changed with bit
                // 0 set, so changed 4 becomes 5 before that call.
                val i = updateChangedFlags(changed or 1)
                (@Composable { RewardsHeader(content) } as (Composer, Int) -> Unit).invoke(composer, i)
            }
            else -> {
                val i = updateChangedFlags(changed or 1)
                (@Composable { RewardsPageHeader(content) } as (Composer, Int) -> Unit).invoke(composer, i)
            }
        }
    }
}
