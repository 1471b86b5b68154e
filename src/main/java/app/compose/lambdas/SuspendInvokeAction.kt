package app.compose.lambdas

import androidx.compose.material.ModalBottomSheetState as J0_2
import kotlinx.coroutines.CoroutineScope

class SuspendInvokeAction(val scope: J0_2) : suspend (CoroutineScope) -> Unit {

    /**
     * Only scope.c() runs. The coroutine scope passed in is not used.
     */
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        scope.hide()
    }
}
