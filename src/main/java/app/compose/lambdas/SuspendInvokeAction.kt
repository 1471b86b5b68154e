/*
 * Hides the given bottom sheet when run as a coroutine body, suspending until hide returns; the
 * scope argument is not used.
 */
package app.compose.lambdas

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope

class SuspendInvokeAction(val scope: ModalBottomSheetState) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        scope.hide()
    }
}
