/*
 * Coroutine body that hides the given modal bottom sheet; it suspends until hide returns and
 * ignores the scope.
 */
package app.checkout2

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope

class FlowCollectCoroutine(
    @JvmField val state: ModalBottomSheetState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        state.hide()
    }
}
