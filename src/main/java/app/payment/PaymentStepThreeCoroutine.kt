/*
 * Suspends while the given modal bottom sheet animates closed, and returns once it is hidden.
 */
package app.payment

import androidx.compose.material.ModalBottomSheetState

class PaymentStepThreeCoroutine(private val action: ModalBottomSheetState) {
    suspend fun run() {
        action.hide()
    }
}
