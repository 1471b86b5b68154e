package app.checkout

import digital.purs.androidpurs.screens.store.Item
import kotlin.jvm.internal.Lambda
import store.StoreComposables

/**
 * The constructors differ only in the order of sheetState and item. The first gives kind 1, which
 * draws itemRow, and the second gives kind 0, which draws itemEntry.
 */
class ItemComposableLambda : Lambda<Any?>, (Any?, Any?) -> Any? {
    val kind: Int
    val viewModel: StoreViewModel
    val sheetState: app.ui.components.J0_2
    val item: Item
    val changedFlags: Int

    constructor(viewModel: StoreViewModel, sheetState: app.ui.components.J0_2, item: Item, changedFlags: Int) : super(2) {
        this.kind = 1
        this.viewModel = viewModel
        this.sheetState = sheetState
        this.item = item
        this.changedFlags = changedFlags
    }

    constructor(viewModel: StoreViewModel, item: Item, sheetState: app.ui.components.J0_2, changedFlags: Int) : super(2) {
        this.kind = 0
        this.viewModel = viewModel
        this.item = item
        this.sheetState = sheetState
        this.changedFlags = changedFlags
    }

    override fun invoke(save: Any?, changed: Any?): Any? {
        val kind = this.kind
        // The second argument must be a Number, and its value is unused.
        val composer = save as h0.u_2
        (changed as Number).toInt()
        when (kind) {
            0 -> {
                // Both branches set bit 1 of changedFlags before h0.v_2.T is applied.
                val flags = h0.v_2.T(changedFlags or 1)
                StoreComposables.itemEntry(flags, viewModel, sheetState, item, composer)
                return Unit
            }
            else -> {
                val flags = h0.v_2.T(changedFlags or 1)
                StoreComposables.itemRow(flags, viewModel, sheetState, item, composer)
                return Unit
            }
        }
    }
}
