/*
 * Function object that renders ActionButton with a stored label, click handler and modifier, plus
 * two colours kept as Long values.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.screens

import app.util2.ActionButton

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

class DividerRenderer(
    private val label: String,
    private val onClick: () -> Unit,
    private val color: Long,
    private val contentColor: Long,
    private val modifier: Modifier,
    private val flags: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Color(x.toULong()) reads each Long as a Color's packed value, not as an ARGB number. The
        // changed word received is ignored.
        val newFlags = updateChangedFlags(flags or 1)
        (@Composable { ActionButton(
            label,
            onClick,
            Color(color.toULong()),
            Color(contentColor.toULong()),
            modifier
        ) } as (Composer, Int) -> Unit).invoke(composer, newFlags)
    }
}
