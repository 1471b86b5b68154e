/*
 * Picks which bottom-sheet body to compose: kind 0 gives StoreSheet, and any other kind gives
 * SheetContent.
 */
package app.payment

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import app.checkout.CheckoutViewModel
import androidx.navigation.NavHostController
import app.util2.SheetContent
import app.util2.StoreSheet

class PaymentActionContent(
    private val kind: Int,
    private val navigator: CheckoutViewModel,
    private val flags: NavHostController,
    private val onAction: ModalBottomSheetState,
    private val onCancel: ModalBottomSheetState,
) {
    @Composable
    operator fun invoke() {
        when (kind) {
            // The two callees take the same four values in different orders. The NavHostController
            // comes last for StoreSheet but second for SheetContent.
            0 -> StoreSheet(navigator, onAction, onCancel, flags)
            else -> SheetContent(navigator, flags, onAction, onCancel)
        }
    }
}
