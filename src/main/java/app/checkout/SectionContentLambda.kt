@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.checkout

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.util2.ItemSheetComposables
import app.util2.StoreScreenContent
import kotlin.jvm.internal.Lambda

/**
 * kind 0 restarts modalSheetContent, and any other kind restarts CategoryList.
 */
class SectionContentLambda(val viewModel: CartViewModel, val sheetState: app.ui.components.J0_2, val listState: V.w_2, val changed: Int, val kind: Int) :
    Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        when(kind) {
            // The low bit added to changed forces the restarted call to recompose.
            0 -> ItemSheetComposables.modalSheetContent(viewModel, sheetState, listState, composer, updateChangedFlags(changed or 1))
            else -> StoreScreenContent.CategoryList(viewModel, sheetState, listState, composer, updateChangedFlags(changed or 1))
        }
    }
}
