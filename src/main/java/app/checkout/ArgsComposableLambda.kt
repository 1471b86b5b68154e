/*
 * Packages a modifier, a colour held as a Long and a case number into a two-argument function
 * object. When it is invoked with a Composer, it calls one of three content composables, passing
 * the same colour and modifier to each. The first constructor lets the caller choose the case, and
 * the second fixes it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.checkout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.hours.storeHours
import app.util2.StoreScreenContent
import kotlin.jvm.internal.Lambda

/**
 * caseIndex selects OrderAgainButton (0), ChevronIcon (1) or storeHours (any other value).
 */
class ArgsComposableLambda : Lambda<Unit>, Function2<Any?, Any?, Unit> {
    val caseIndex: Int
    /**
     * Raw colour bits. Each branch turns them into a Color through toULong, so the Long's bit
     * pattern is kept as is, negative values included.
     */
    val intValue: Long
    val modifier: Modifier
    /**
     * Changed flags captured when the object is built. invoke uses these instead of the changedArg
     * it receives.
     */
    val changed: Int

    constructor(changed: Int, caseIndex: Int, intValue: Long, modifier: Modifier) : super(2) {
        this.caseIndex = caseIndex
        this.intValue = intValue
        this.modifier = modifier
        this.changed = changed
    }

    /**
     * This shorter constructor always selects case 0, OrderAgainButton.
     */
    constructor(modifier: Modifier, intValue: Long, changed: Int) : super(2) {
        this.caseIndex = 0
        this.modifier = modifier
        this.intValue = intValue
        this.changed = changed
    }

    override fun invoke(composerArg: Any?, changedArg: Any?) {
        val composer = composerArg as Composer
        // The captured flags get bit 0 forced on before updateChangedFlags, so changed = 6 becomes
        // 7 and changed = 7 stays 7.
        val changed1 = updateChangedFlags(changed or 1)
        when (caseIndex) {
            0 -> (@Composable { StoreScreenContent.OrderAgainButton(Color(intValue.toULong()), modifier) } as (Composer, Int) -> Unit).invoke(composer, changed1)
            1 -> {
                (@Composable { StoreScreenContent.ChevronIcon(modifier, Color(intValue.toULong())) } as (Composer, Int) -> Unit).invoke(composer, changed1)
            }
            else -> {
                (@Composable { storeHours(modifier, Color(intValue.toULong())) } as (Composer, Int) -> Unit).invoke(composer, changed1)
            }
        }
    }
}
