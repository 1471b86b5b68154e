package app.ui.screens

import app.util2.ButtonFactory
import app.util2.ComposableFactory
import app.util2.StoreScreenContent

import h0.u_2
import h0.v_2

import kotlin.jvm.functions.Function2

/**
 * The private constructor is reached only through the three below. They fix kind at 0, 1 or 2 and
 * decide what each untyped field holds. The casts in invoke depend on that pairing.
 */
class ParamLambda private constructor(
    val kind: Int,
    val value: Any?,
    val modifierOrState: Any?,
    val enabled: Boolean,
    val callback: Any?,
    val changed: Int,
    val changedMask: Int,
    val secondary: Any?
) : Function2<u_2, Int, Unit> {

    /**
     * Kind 2: value holds onClick, modifierOrState holds the nullable Float, callback holds the
     * dimension and secondary holds the content.
     */
    constructor(
        onClick: () -> Unit,
        enabled: Boolean,
        value: Float?,
        content: o0.a_2,
        dimension: f1.d_2,
        changed: Int,
        changedMask: Int
    ) : this(2, onClick, value, enabled, dimension, changed, changedMask, content)

    /**
     * Kind 0: secondary holds the second modifier.
     */
    constructor(
        text: String,
        modifier: s0.m_2,
        secondModifier: s0.m_2,
        onClick: () -> Unit,
        enabled: Boolean,
        changed: Int,
        changedMask: Int
    ) : this(0, text, modifier, enabled, onClick, changed, changedMask, secondModifier)

    /**
     * Kind 1: secondary holds onSecondary.
     */
    constructor(
        text: String,
        modifier: s0.m_2,
        enabled: Boolean,
        onClick: () -> Unit,
        onSecondary: () -> Unit,
        changed: Int,
        changedMask: Int
    ) : this(1, text, modifier, enabled, onClick, changed, changedMask, onSecondary)

    override fun invoke(composer: u_2, changedArg: Int) {
        // Built from the stored changed, not changedArg, and shared by all kinds. Bit 0 is always
        // set.
        val i = v_2.T(changed or 1)
        when (kind) {
            0 -> {
                val text = value as String
                val modifier = secondary as s0.m_2
                ButtonFactory.LabeledButton(
                    text,
                    modifierOrState as s0.m_2,
                    modifier,
                    callback as () -> Unit,
                    enabled,
                    composer,
                    i,
                    changedMask
                )
            }
            1 -> {
                val secondaryFn = secondary as () -> Unit
                ComposableFactory.ActionRow(
                    value as String,
                    modifierOrState as s0.m_2,
                    enabled,
                    callback as () -> Unit,
                    secondaryFn,
                    composer,
                    i,
                    changedMask
                )
            }
            else -> {
                StoreScreenContent.IconActionButton(
                    value as () -> Unit,
                    enabled,
                    modifierOrState as Float?,
                    secondary as o0.a_2,
                    callback as f1.d_2,
                    composer,
                    i,
                    changedMask
                )
            }
        }
    }
}
