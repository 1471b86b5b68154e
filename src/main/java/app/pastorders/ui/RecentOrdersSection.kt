/*
 * Emits one of two parts of the recent orders area, chosen by caseIndex: an action button whose
 * content is built from the shared states, or the modal bottom sheet.
 */
package app.pastorders.ui

import androidx.compose.material.BottomSheetState
import androidx.compose.runtime.Composable
import app.cards.ui.ActionButton
import app.cards.ui.ModalBottomSheet
import app.content.RecentOrdersSectionContent
import app.ui.ActionScope

class RecentOrdersSection(
    private val caseIndex: Int,
    private val viewModel: PhoneSignUpViewModel,
    private val navigator: BottomSheetState,
    private val topBarState: ActionScope,
    private val changedFlags: Int
) {
    @Composable
    fun invoke() {
        when (caseIndex) {
            0 -> {
                // changedFlags and the trailing 2 reach only this branch's content object, which
                // takes topBarState before navigator.
                ActionButton(content = RecentOrdersSectionContent(
                    viewModel,
                    topBarState,
                    navigator,
                    changedFlags,
                    2
                ))
            }
            else -> {
                ModalBottomSheet(viewModel, navigator, topBarState)
            }
        }
    }

}
