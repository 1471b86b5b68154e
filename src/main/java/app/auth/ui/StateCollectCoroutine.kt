package app.auth.ui

import androidx.compose.material.ModalBottomSheetState as J0_2
import kotlinx.coroutines.CoroutineScope as y_2

class StateCollectCoroutine(val store: J0_2) : suspend (y_2) -> Unit {
    /**
     * The scope parameter is unused; this only calls store.c().
     */
    override suspend fun invoke(scope: y_2) {
        store.hide()
    }
}
