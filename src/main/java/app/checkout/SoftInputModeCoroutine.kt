/*
 * A suspending block that switches the activity window to resize for the soft keyboard, but only
 * while the bottom sheet is hidden.
 */
package app.checkout

import android.app.Activity
import android.content.Context
import android.view.WindowManager
import app.checkout.CheckoutViewModel as StoreViewModel
import kotlinx.coroutines.CoroutineScope

class SoftInputModeCoroutine(
    private val drawerState: androidx.compose.material.ModalBottomSheetState,
    private val screenState: StoreViewModel,
    private val context:Context
    ) : suspend (kotlinx.coroutines.CoroutineScope) -> kotlin.Unit{
      override  suspend fun invoke(scope: CoroutineScope) {
            // When the sheet is visible nothing changes. context must be an Activity, or the cast
            // throws ClassCastException.
            if (!drawerState.isVisible) {
                (context as Activity).window
                    .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            }


        }

}
