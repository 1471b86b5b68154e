/*
 * Holds the arguments for one of two order-status composables and calls that composable when
 * invoked with a Composer. Each constructor fixes the case. The modifier constructor selects
 * OrderStatusContent, the OrderSheetState constructor selects I0_2.b, and each leaves the other
 * reference null.
 */
package app.checkout

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.sheet.OrderSheetState
import app.util2.StoreScreenContent
import app.ui.components.I0_2
import kotlin.jvm.internal.Lambda

class ComposableArgsLambda : Lambda<Unit>, Function2<Any?, Any?, Unit> {
    val caseIndex: Int
    val timeoutMs: Long
    val orderStatus: Boolean
    val changed: Int
    /**
     * Set only by the first constructor, and null whenever caseIndex is 0.
     */
    val orderSheetState: OrderSheetState?
    val modifier: Modifier?

    constructor(timeoutMs: Long, orderSheetState: OrderSheetState, status: Boolean, changed: Int) : super(2) {
        this.caseIndex = 1
        this.timeoutMs = timeoutMs
        this.orderSheetState = orderSheetState
        this.modifier = null
        this.orderStatus = status
        this.changed = changed
    }

    constructor(modifier: Modifier, timeoutMs: Long, status: Boolean, changed: Int) : super(2) {
        this.caseIndex = 0
        this.modifier = modifier
        this.orderSheetState = null
        this.timeoutMs = timeoutMs
        this.orderStatus = status
        this.changed = changed
    }

    override fun invoke(composerArg: Any?, changedArg: Any?) {
        val composer = composerArg as Composer
        // changedArg is ignored. The captured flags, with bit 0 set, go through updateChangedFlags
        // instead.
        val changed1 = updateChangedFlags(changed or 1)
        when (caseIndex) {
            0 -> {
                // The non-null assertion holds because the only constructor that selects case 0 is
                // the one that sets modifier.
                StoreScreenContent.OrderStatusContent(modifier!!, timeoutMs, orderStatus, composer, changed1)
            }
            else -> {
                I0_2.b(timeoutMs, orderSheetState!!, orderStatus, composer, changed1)
            }
        }
    }
}
