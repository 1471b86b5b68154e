/*
 * Draws one store item through StoreComposables using a stored view model, sheet state and item.
 * Kind 0 draws ItemCard and any other kind draws ItemOptionsSheet. The kind is fixed by the
 * constructor used, and the two constructors differ only in the order of sheetState and item.
 * Swapping those two arguments at a call site therefore switches which composable appears.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.checkout

import digital.purs.androidpurs.screens.store.Item
import kotlin.jvm.internal.Lambda
import app.util2.StoreScreenContent as StoreComposables
import app.checkout.CheckoutViewModel as StoreViewModel
import androidx.compose.runtime.Composable
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class ItemComposableLambda : Lambda<Any?>, (Any?, Any?) -> Any? {
    val kind: Int
    val viewModel: StoreViewModel
    val sheetState: ModalBottomSheetState
    val item: Item
    val changedFlags: Int

    /**
     * sheetState before item selects kind 1, the options sheet.
     */
    constructor(viewModel: StoreViewModel, sheetState: ModalBottomSheetState, item: Item, changedFlags: Int) : super(2) {
        this.kind = 1
        this.viewModel = viewModel
        this.sheetState = sheetState
        this.item = item
        this.changedFlags = changedFlags
    }

    /**
     * item before sheetState selects kind 0, the item card.
     */
    constructor(viewModel: StoreViewModel, item: Item, sheetState: ModalBottomSheetState, changedFlags: Int) : super(2) {
        this.kind = 0
        this.viewModel = viewModel
        this.item = item
        this.sheetState = sheetState
        this.changedFlags = changedFlags
    }

    override fun invoke(save: Any?, changed: Any?): Any? {
        val kind = this.kind
        // Both arguments are cast before any drawing, so a wrong type throws ClassCastException.
        // The changed int is then ignored in favour of the stored flags with bit 1 forced on.
        val composer = save as Composer
        (changed as Number).toInt()
        when (kind) {
            0 -> {
                val flags = updateChangedFlags(changedFlags or 1)
                (@Composable { StoreComposables.ItemCard(viewModel, item, sheetState) } as (Composer, Int) -> Unit).invoke(composer, flags)
                return Unit
            }
            else -> {
                val flags = updateChangedFlags(changedFlags or 1)
                (@Composable { StoreComposables.ItemOptionsSheet(viewModel, sheetState, item) } as (Composer, Int) -> Unit).invoke(composer, flags)
                return Unit
            }
        }
    }
}
