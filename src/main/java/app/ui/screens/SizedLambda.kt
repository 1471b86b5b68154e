package app.ui.screens

import app.util2.ColoredComposables
import app.util2.ItemComposables

import h0.u_2
import h0.v_2

import kotlin.jvm.functions.Function2

/**
 * Kind 0 comes from the DisplayItem constructor and kind 1 from the onClick one. target holds that
 * item or that callback.
 */
class SizedLambda private constructor(
    val kind: Int,
    val modifier: s0.m_2,
    val width: Long,
    val height: Long,
    val flags: Int,
    val target: Any?,
    val changedMask: Int
) : Function2<u_2, Int, Unit> {

    constructor(
        item: DisplayItem,
        width: Long,
        height: Long,
        flags: Int,
        modifier: s0.m_2,
        changedMask: Int
    ) : this(0, modifier, width, height, flags, item, changedMask)

    constructor(
        modifier: s0.m_2,
        width: Long,
        height: Long,
        onClick: () -> Unit,
        flags: Int,
        changedMask: Int
    ) : this(1, modifier, width, height, flags, onClick, changedMask)

    override fun invoke(composer: u_2, changed: Int) {
        when (kind) {
            0 -> {
                val i = v_2.T(changedMask or 1)
                ItemComposables.ItemView(
                    target as DisplayItem,
                    width,
                    height,
                    flags,
                    modifier,
                    composer,
                    i
                )
            }
            else -> {
                // Here flags, with bit 0 set, goes to v_2.T and changedMask is passed as is. Kind
                // 0 does the reverse.
                val i = v_2.T(flags or 1)
                ColoredComposables.ColoredButton(
                    modifier,
                    width,
                    height,
                    target as () -> Unit,
                    composer,
                    i,
                    changedMask
                )
            }
        }
    }
}
