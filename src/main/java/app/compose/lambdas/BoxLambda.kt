/*
 * Stores the arguments of PinTextField, Icon or Decoration in three untyped slots plus one Long
 * color, and re-invokes the chosen composable when Compose calls it back. Each public constructor
 * fixes the tag and the slot order, and invoke casts the slots back in that same order, so a
 * constructor and its branch must change together. The primary constructor is private, so the tag
 * is only ever 0, 1 or 2.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose.lambdas

import androidx.compose.material.Decoration
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextStyle
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import app.util2.*
import app.ui.components.*
import app.core.*

/**
 * Recompose callback for composables that take a color, three further arguments and a
 * defaults mask; [tag] selects which one is re-invoked.
 */
class BoxLambda private constructor(
    private val tag: Int,
    private val color: Long,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val changedFlags: Int,
    private val defaults: Int
) : Function2<Composer, Int, Unit> {

    // Tag 2, for Decoration: style, alpha and content fill the first, second and third slots.
    constructor(
        color: Long,
        style: TextStyle,
        alpha: Float?,
        content: Function2<Composer, Int, Unit>,
        changedFlags: Int,
        defaults: Int
    ) : this(2, color, style, alpha, content, changedFlags, defaults)

    // Tag 1, for Icon: the tint goes into the color field, and painter, description and modifier
    // fill the slots.
    constructor(
        painter: Painter,
        contentDescription: String?,
        modifier: Modifier,
        tint: Long,
        changedFlags: Int,
        defaults: Int
    ) : this(1, tint, painter, contentDescription, modifier, changedFlags, defaults)

    // Tag 0, for PinTextField: the state, focus requester and change callback fill the slots in
    // that order.
    constructor(
        pin: MutableState<*>,
        focusRequester: FocusRequester,
        color: Long,
        onPinChange: Function1<*, *>,
        changedFlags: Int,
        defaults: Int
    ) : this(0, color, pin, focusRequester, onPinChange, changedFlags, defaults)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        // Setting bit 0 with or 1 forces the callee to recompose; the value is computed once and
        // shared by every branch, and the stored Long becomes a Color by reading its bits as
        // ULong.
        val updateChangedFlags = updateChangedFlags(changedFlags or 1)
        when (tag) {
            0 -> {
                (@Composable { PinTextField(first as MutableState<String>, second as FocusRequester, Color(color.toULong()), third as (String) -> Unit) } as (Composer, Int) -> Unit).invoke(composer, updateChangedFlags)
            }
            1 -> {
                (@Composable { Icon(first as Painter, second as String?, third as Modifier, Color(color.toULong())) } as (Composer, Int) -> Unit).invoke(composer, updateChangedFlags)
            }
            else -> {
                (@Composable { Decoration(Color(color.toULong()), first as TextStyle, second as Float?, third as @Composable () -> Unit) } as (Composer, Int) -> Unit).invoke(composer, updateChangedFlags)
            }
        }
    }
}
