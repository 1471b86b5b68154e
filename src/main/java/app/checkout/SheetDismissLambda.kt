/*
 * No-argument callback that calls CheckoutViewModel.showModalSheet with the stored sheet state and
 * scope. With kind 0 it then also sets the view model's isRefreshing to false.
 */
package app.checkout

import kotlin.jvm.internal.Lambda

class SheetDismissLambda(val viewModel: CheckoutViewModel, val scope: kotlinx.coroutines.CoroutineScope, val sheetState: androidx.compose.material.ModalBottomSheetState, val kind: Int) : Lambda<Unit>(0),
    Function0<Unit> {
    override fun invoke() {
        when(kind) {
            0 -> {
                CheckoutViewModel.showModalSheet(sheetState, scope)
                viewModel.isRefreshing.value = false
            }
            else -> CheckoutViewModel.showModalSheet(sheetState, scope)
        }
    }

}
