/*
 * Adapts DirectionButton (kind 0) or backButton (kind 1) to a (Composer, Int) function, and the
 * private primary constructor allows only those two kinds. width and height are not sizes but
 * colors: each Long is reinterpreted bit for bit as a ULong and wrapped in Color.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.screens

import app.ui.buttons.ButtonDirection as DisplayItem
import app.util2.DirectionButton
import app.util2.backButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

import kotlin.jvm.functions.Function2

class SizedLambda private constructor(
    val kind: Int,
    val modifier: androidx.compose.ui.Modifier,
    val width: Long,
    val height: Long,
    val flags: Int,
    val target: Any?,
    val changedMask: Int
) : Function2<Composer, Int, Unit> {

    /**
     * Kind 0 keeps the item in target.
     */
    constructor(
        item: DisplayItem,
        width: Long,
        height: Long,
        flags: Int,
        modifier: androidx.compose.ui.Modifier,
        changedMask: Int
    ) : this(0, modifier, width, height, flags, item, changedMask)

    /**
     * Kind 1 keeps onClick in target.
     */
    constructor(
        modifier: androidx.compose.ui.Modifier,
        width: Long,
        height: Long,
        onClick: () -> Unit,
        flags: Int,
        changedMask: Int
    ) : this(1, modifier, width, height, flags, onClick, changedMask)

    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                // Kind 0 derives its flags from changedMask and passes flags to DirectionButton as
                // an ordinary argument.
                val i = updateChangedFlags(changedMask or 1)
                (@Composable { DirectionButton(
                    target as DisplayItem,
                    Color(width.toULong()),
                    Color(height.toULong()),
                    flags,
                    modifier
                ) } as (Composer, Int) -> Unit).invoke(
                    composer,
                    i
                )
            }
            else -> {
                // Kind 1 derives its flags from flags instead, and backButton receives no flags
                // argument.
                val i = updateChangedFlags(flags or 1)
                (@Composable { backButton(
                    modifier,
                    Color(width.toULong()),
                    Color(height.toULong()),
                    target as () -> Unit) } as (Composer, Int) -> Unit).invoke(
                    composer,
                    i
                )
            }
        }
    }
}
