package app.ui.screens

import app.util2.ToggleComposables

import h0.u_2
import h0.v_2

import kotlin.jvm.functions.Function2

class FlagLambda(
    val changed: Int,
    val enabled: Boolean,
    val selected: Boolean
) : Function2<u_2, Int, Unit> {

    override fun invoke(composer: u_2, changedArg: Int) {
        // changedArg is ignored. The stored changed is used, with bit 0 forced on.
        val i = v_2.T(changed or 1)
        ToggleComposables.StatusIndicator(enabled, selected, composer, i)
    }
}
