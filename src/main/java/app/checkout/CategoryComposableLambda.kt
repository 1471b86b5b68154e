/*
 * Captures a view model, a category and a bottom sheet state. When invoked with a Composer, it
 * draws either the category's item list (case 0) or its bottom sheet content (any other case) with
 * those values.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.checkout

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.util2.StoreScreenContent
import androidx.compose.material.ModalBottomSheetState
import app.checkout.CheckoutViewModel
import digital.purs.androidpurs.screens.store.Category
import kotlin.jvm.internal.Lambda

class CategoryComposableLambda(
    val viewModel: CheckoutViewModel,
    val category: Category,
    val bottomSheetState: ModalBottomSheetState,
    val changed: Int,
    val caseIndex: Int,
) : Lambda<Unit>(2), Function2<Any?, Any?, Unit> {

    override fun invoke(composerArg: Any?, changedArg: Any?) {
        val composer = composerArg as Composer
        val changed1 = updateChangedFlags(changed or 1)
        // Any caseIndex other than 0, negatives included, selects the bottom sheet content.
        when (caseIndex) {
            0 -> {
                (@androidx.compose.runtime.Composable { StoreScreenContent.CategoryItemList(
                    viewModel,
                    category,
                    bottomSheetState) } as (Composer, Int) -> Unit).invoke(
                    composer,
                    changed1,
                )
            }
            else -> {
                (@androidx.compose.runtime.Composable { StoreScreenContent.CategoryBottomSheetContent(
                    viewModel,
                    category,
                    bottomSheetState) } as (Composer, Int) -> Unit).invoke(
                    composer,
                    changed1,
                )
            }
        }
    }
}
