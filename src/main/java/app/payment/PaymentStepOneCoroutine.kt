/*
 * Hides the given bottom sheet; hide suspends until the sheet has finished closing.
 */
package app.payment

import androidx.compose.material.ModalBottomSheetState

class PaymentStepOneCoroutine(private val action: ModalBottomSheetState) {
    suspend fun run() {
        action.hide()
    }
}
