/*
 * Redraws one PIN dot from two captured ints and a color packed into a Long.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose.lambdas

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.util2.PinDot

/**
 * Restart lambda for a single PIN dot composable.
 */
class LongValueLambda(
    private val first: Int,
    private val second: Int,
    private val amount: Long,
    private val flags: Int,
) : (Composer, Int) -> Unit {

    /**
     * The bits of amount are read as the packed Color value, and changed is ignored in favour of
     * flags with bit 0 set.
     */
    override fun invoke(composer: Composer, changed: Int) {
        (@androidx.compose.runtime.Composable { PinDot(first, second, androidx.compose.ui.graphics.Color(amount.toULong())) } as (Composer, Int) -> Unit).invoke(composer, updateChangedFlags(flags or 1))
    }
}
