/*
 * Same as StateCollectCoroutine: a suspending block that only calls hide() on the given sheet.
 */
package app.auth.ui

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope

class StateSyncCoroutine(val store: ModalBottomSheetState) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        store.hide()
    }
}
