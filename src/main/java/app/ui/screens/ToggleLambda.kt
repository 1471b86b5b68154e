package app.ui.screens

import app.model.SelectableItem
import app.util2.ToggleComposables

import h0.u_2
import h0.v_2

import kotlin.jvm.functions.Function2

class ToggleLambda(
    val enabled: Boolean,
    val selected: Boolean,
    val state: SelectableItem,
    val onClick: SelectionCallback,
    val content: () -> Unit,
    val changed: Int
) : Function2<u_2, Int, Unit> {

    /**
     * changedArg is ignored. Every stored value is forwarded to ToggleItem unchanged, except
     * changed, which gets bit 0 set.
     */
    override fun invoke(composer: u_2, changedArg: Int) {
        val i = v_2.T(changed or 1)
        ToggleComposables.ToggleItem(
            enabled,
            selected,
            state,
            onClick,
            content,
            composer,
            i
        )
    }
}
