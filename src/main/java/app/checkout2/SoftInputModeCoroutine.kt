/*
 * Coroutine body that switches the activity window's soft input mode only while the bottom sheet
 * is hidden; when the sheet is visible nothing changes.
 */
package app.checkout2

import android.app.Activity
import android.content.Context
import app.checkout.CheckoutViewModel
import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope

class SoftInputModeCoroutine(
    @JvmField val state: ModalBottomSheetState,
    @JvmField val viewModel: CheckoutViewModel,
    @JvmField val context: Context,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // context must be an Activity, or the cast below throws.
        if (!state.isVisible) {
            // 16 = SOFT_INPUT_ADJUST_RESIZE
            (context as Activity).window.setSoftInputMode(16)
        }
    }
}
