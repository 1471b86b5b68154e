/*
 * Suspends until the given modal bottom sheet finishes hiding.
 */
package app.eula

import androidx.compose.material.ModalBottomSheetState

suspend fun delayedCheck(repository: ModalBottomSheetState) {
    repository.hide()
}
