package app.compose.lambdas

import app.ui.components.J0_2
import kotlinx.coroutines.CoroutineScope

class SuspendInvokeAction(val scope: J0_2) : suspend (CoroutineScope) -> Unit {

    /**
     * Only scope.c() runs. The coroutine scope passed in is not used.
     */
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        scope.c()
    }
}
