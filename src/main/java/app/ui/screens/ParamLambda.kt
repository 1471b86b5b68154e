/*
 * Adapts three button-like composables to one (Composer, Int) function, with each public
 * constructor fixing kind and reusing the shared untyped fields for different argument types.
 * Because the primary constructor is private, kind is only ever 0, 1 or 2, so the else branch in
 * invoke serves kind 2. Every kind draws with updateChangedFlags of changed with bit 0 set.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.screens

import app.util2.ActionRow
import app.util2.StoreScreenContent
import app.util2.LabeledButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

import androidx.compose.runtime.Composer

import kotlin.jvm.functions.Function2

class ParamLambda private constructor(
    val kind: Int,
    val value: Any?,
    val modifierOrState: Any?,
    val enabled: Boolean,
    val callback: Any?,
    val changed: Int,
    val changedMask: Int,
    val secondary: Any?
) : Function2<Composer, Int, Unit> {

    /**
     * Kind 2: despite the field names, value holds onClick, modifierOrState holds the Float value,
     * callback holds the Dp dimension and secondary holds content.
     */
    constructor(
        onClick: () -> Unit,
        enabled: Boolean,
        value: Float?,
        content: ComposableLambda,
        dimension: Dp?,
        changed: Int,
        changedMask: Int
    ) : this(2, onClick, value, enabled, dimension, changed, changedMask, content)

    /**
     * Kind 0: value holds text, modifierOrState the first modifier, callback onClick and secondary
     * the second modifier.
     */
    constructor(
        text: String,
        modifier: Modifier,
        secondModifier: Modifier,
        onClick: () -> Unit,
        enabled: Boolean,
        changed: Int,
        changedMask: Int
    ) : this(0, text, modifier, enabled, onClick, changed, changedMask, secondModifier)

    /**
     * Kind 1 uses the same layout as kind 0, except that secondary holds the onSecondary callback.
     */
    constructor(
        text: String,
        modifier: Modifier,
        enabled: Boolean,
        onClick: () -> Unit,
        onSecondary: () -> Unit,
        changed: Int,
        changedMask: Int
    ) : this(1, text, modifier, enabled, onClick, changed, changedMask, onSecondary)

    override fun invoke(composer: Composer, changedArg: Int) {
        val i = updateChangedFlags(changed or 1)
        when (kind) {
            0 -> {
                val text = value as String
                // LabeledButton takes enabled last, after onClick, unlike the constructor order.
                val modifier = secondary as Modifier
                (@Composable { LabeledButton(
                    text,
                    modifierOrState as Modifier,
                    modifier,
                    callback as () -> Unit,
                    enabled
                ) } as (Composer, Int) -> Unit).invoke(composer, i)
            }
            1 -> {
                // ActionRow receives enabled before the two callbacks.
                val secondaryFn = secondary as () -> Unit
                (@Composable { ActionRow(
                    value as String,
                    modifierOrState as Modifier,
                    enabled,
                    callback as () -> Unit,
                    secondaryFn
                ) } as (Composer, Int) -> Unit).invoke(composer, i)
            }
            else -> {
                (@Composable { StoreScreenContent.IconActionButton(
                    value as () -> Unit,
                    enabled,
                    modifierOrState as Float?,
                    secondary as @Composable () -> Unit,
                    callback as Dp?
                ) } as (Composer, Int) -> Unit).invoke(composer, i)
            }
        }
    }
}
