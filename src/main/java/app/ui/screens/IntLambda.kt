package app.ui.screens

import app.util2.ToggleComposables

import h0.u_2
import h0.v_2

import kotlin.jvm.functions.Function2

class IntLambda(
    val content: () -> Unit,
    val changed: Int,
    val kind: Int
) : Function2<u_2, Int, Unit> {

    override fun invoke(composer: u_2, changedArg: Int) {
        // Kind 0 calls PrimaryAction. Every other kind, including negative ones, calls
        // SecondaryAction with the same arguments.
        when (kind) {
            0 -> {
                val i = v_2.T(changed or 1)
                ToggleComposables.PrimaryAction(content, composer, i)
            }
            else -> {
                val i = v_2.T(changed or 1)
                ToggleComposables.SecondaryAction(content, composer, i)
            }
        }
    }
}
