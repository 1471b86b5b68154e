/*
 * Recomposition callback that redraws outOfStockLabel with its stored modifier and a TextUnit
 * wrapping the stored Long. It passes the stored changed value, with bit 0 set, through
 * updateChangedFlags instead of the integer it receives.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.checkout

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.util2.outOfStockLabel
import kotlin.jvm.internal.Lambda

class SpacedContentLambda(val changed: Int, val defaults: Int, val color: Long, val modifier: Modifier) : Lambda<Unit>(2),
    Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, x: Int) {
        (@androidx.compose.runtime.Composable { outOfStockLabel(modifier, androidx.compose.ui.unit.TextUnit(color)) } as (Composer, Int) -> Unit).invoke(composer, updateChangedFlags(changed or 1))
    }
}
