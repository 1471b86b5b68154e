/*
 * Recomposition callback for a store section. Kind 0 redraws itemDetailsList and any other kind
 * redraws StoreScreenContent.CategoryList, both with the same view model, sheet state and list
 * state. The flags given to invoke are replaced by the stored changed value with bit 0 set, run
 * through updateChangedFlags, so changed 0x4 becomes 0x5.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.checkout

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.util2.itemDetailsList
import app.checkout.CheckoutViewModel
import app.util2.StoreScreenContent
import kotlin.jvm.internal.Lambda

class SectionContentLambda(val viewModel: CheckoutViewModel, val sheetState: androidx.compose.material.ModalBottomSheetState, val listState: androidx.compose.foundation.lazy.LazyListState, val changed: Int, val kind: Int) :
    Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        when(kind) {
            0 -> (@androidx.compose.runtime.Composable { itemDetailsList(viewModel, sheetState, listState) } as (Composer, Int) -> Unit).invoke(composer, updateChangedFlags(changed or 1))
            else -> (@androidx.compose.runtime.Composable { StoreScreenContent.CategoryList(viewModel, sheetState, listState) } as (Composer, Int) -> Unit).invoke(composer, updateChangedFlags(changed or 1))
        }
    }
}
