package app.checkout

import kotlin.jvm.internal.Lambda

class SheetDismissLambda(val viewModel: CartViewModel, val scope: u9.e_2, val sheetState: app.ui.components.J0_2, val kind: Int) : Lambda<Unit>(0),
    Function0<Unit> {
    override fun invoke() {
        when(kind) {
            // Kind 0 also clears isRefreshing after showing the sheet; other kinds leave it
            // unchanged.
            0 -> {
                viewModel.showModalSheet(sheetState, scope)
                viewModel.isRefreshing.value = false
            }
            else -> viewModel.showModalSheet(sheetState, scope)
        }
    }

}
