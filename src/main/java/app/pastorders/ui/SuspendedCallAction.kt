/*
 * Suspends while the bottom sheet animates to its collapsed state.
 */
package app.pastorders.ui

import androidx.compose.material.BottomSheetState

class SuspendedCallAction(private val dataSource: BottomSheetState) {
    suspend operator fun invoke() {
        dataSource.collapse()
    }
}
