/*
 * A suspending block that hides the bottom sheet; hide() suspends, so it must run inside a
 * coroutine.
 */
package app.auth.ui

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope

class StateCollectCoroutine(val store: ModalBottomSheetState) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        store.hide()
    }
}
