@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose.lambdas

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Policy-sheet actions on [sheetState]: kinds 2, 4 (the headers' Done) and 13 (dismiss) hide the
 * sheet, 14 expands it, 15 collapses it to half. Answers true, as semantics actions do.
 */
class SheetActionLambda(
    private val sheetState: ModalBottomSheetState,
    private val scope: CoroutineScope,
    private val kind: Int,
) : () -> Boolean {
    constructor(scope: CoroutineScope, sheetState: ModalBottomSheetState, kind: Int) : this(sheetState, scope, kind)

    override fun invoke(): Boolean {
        when (kind) {
            14 -> scope.launch { sheetState.animateTo(ModalBottomSheetValue.Expanded) }
            15 -> scope.launch { sheetState.animateTo(ModalBottomSheetValue.HalfExpanded) }
            else -> scope.launch { sheetState.hide() }
        }
        return true
    }
}
