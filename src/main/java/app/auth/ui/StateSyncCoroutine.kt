package app.auth.ui

import androidx.compose.material.ModalBottomSheetState as J0_2
import kotlinx.coroutines.CoroutineScope as y_2

class StateSyncCoroutine(val store: J0_2) : suspend (y_2) -> Unit {
    /**
     * Same body as StateCollectCoroutine; the scope is ignored.
     */
    override suspend fun invoke(scope: y_2) {
        store.hide()
    }
}
