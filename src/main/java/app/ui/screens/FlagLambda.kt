/*
 * Adapts SelectionIndicator to a (Composer, Int) function that draws it with the stored enabled
 * and selected values.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.screens

import app.util2.SelectionIndicator

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

import kotlin.jvm.functions.Function2

class FlagLambda(
    val changed: Int,
    val enabled: Boolean,
    val selected: Boolean
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changedArg: Int) {
        // The flags come from the stored changed with bit 0 set, and changedArg is not used.
        val i = updateChangedFlags(changed or 1)
        (@Composable { SelectionIndicator(enabled, selected) } as (Composer, Int) -> Unit).invoke(composer, i)
    }
}
