/*
 * A suspend block passed to launch that suspends while the given modal bottom sheet hides.
 */
package app.payment

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope

class BottomSheetHideCoroutine(
    private val sheetState: ModalBottomSheetState
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        sheetState.hide()
    }
}
