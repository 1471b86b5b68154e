/*
 * Recomposition callback that redraws either priceText (kind 0) or TotalRow (any other kind) with
 * its stored text and flag. It passes its stored changed value, with bit 0 set, through
 * updateChangedFlags instead of the integer it receives. For example, changed 0x6 goes in as 0x7.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.checkout

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.util2.TotalRow
import app.util2.priceText
import kotlin.jvm.internal.Lambda

class ScreenContentLambda(val text: String, val flag: Boolean, val changed: Int, val defaults: Int, val kind: Int) :
    Lambda<Unit>(2), kotlin.jvm.functions.Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, integer: Int) {
        when (kind) {
            0 -> (@androidx.compose.runtime.Composable { priceText(text, flag) } as (Composer, Int) -> Unit).invoke(composer, updateChangedFlags(changed or 1))
            else -> (@androidx.compose.runtime.Composable { TotalRow(text, flag) } as (Composer, Int) -> Unit).invoke(composer, updateChangedFlags(changed or 1))
        }
    }
}
