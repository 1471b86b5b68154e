/*
 * Hides the given modal bottom sheet, suspending until it has closed.
 */
package app.compose.lambdas

import androidx.compose.material.ModalBottomSheetState

internal suspend fun WaitCoroutine(sheetState: ModalBottomSheetState) {
    sheetState.hide()
}
