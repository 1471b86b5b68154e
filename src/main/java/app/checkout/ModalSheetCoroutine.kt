/*
 * Hides a modal bottom sheet, as a suspending function that takes a CoroutineScope.
 */
package app.checkout

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope

/**
 * Closes the sheet (SheetDismissLambda reaches this through CheckoutViewModel.showModalSheet).
 */
@OptIn(ExperimentalMaterialApi::class)
class ModalSheetCoroutine(
    private val sheetState: ModalBottomSheetState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The call suspends while the sheet animates closed.
        sheetState.hide()
    }
}
