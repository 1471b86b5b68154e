/*
 * A composable callback that draws one of three sheet contents for the sheet state: variant 0 the
 * modal sheet, 1 the sheet header, any other variant the terms of service.
 */
package app.compose.lambdas

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import app.util2.LinkingScreens
import app.util2.SheetHeader
import app.util2.TermsOfService

internal class ComposableWrapper(
    private val sheetState: ModalBottomSheetState,
    private val flags: Int,
    private val variant: Int,
) :
    @Composable (() -> Unit) {

    @Composable
    override operator fun invoke() = when (variant) {
        0 -> LinkingScreens.renderModalSheet(sheetState)
        1 -> SheetHeader(sheetState)
        else -> TermsOfService(sheetState)
    }
}
