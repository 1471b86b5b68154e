/*
 * Hides two bottom sheets one after the other. The second starts closing only after the first hide
 * call has returned.
 */
package app.payment

import androidx.compose.material.ModalBottomSheetState

class PaymentStepTwoCoroutine(
    private val firstAction: ModalBottomSheetState,
    private val secondAction: ModalBottomSheetState,
) {
    suspend fun run() {
        firstAction.hide()
        secondAction.hide()
    }
}
