/*
 * Builds a no-argument click action that drives a modal bottom sheet and the keyboard controller
 * held in onDismiss. The two constructors differ only in argument order, and that order fixes
 * kind. The sheet animation always runs in a coroutine on the given scope.
 */
package app.signin2

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterialApi::class)
class LaunchDismissAction : Lambda<Any>, () -> Any {

    private val kind: Int
    private val scope: CoroutineScope
    private val onDismiss: SoftwareKeyboardController?
    private val sheetState: ModalBottomSheetState

    constructor(scope: CoroutineScope, onDismiss: SoftwareKeyboardController?, sheetState: ModalBottomSheetState) : super(0) {
        this.kind = 1
        this.scope = scope; this.onDismiss = onDismiss; this.sheetState = sheetState
    }

    constructor(
        scope: CoroutineScope,
        sheetState: ModalBottomSheetState,
        onDismiss: SoftwareKeyboardController?
    ) : super(0) {
        this.kind = 0
        this.scope = scope; this.sheetState = sheetState
        this.onDismiss = onDismiss
    }

    override fun invoke(): Any {
        when (this.kind) {
            0 -> {
                // Kind 0: hide suspends until the sheet is hidden, so the keyboard closes only
                // afterwards; a null onDismiss is skipped.
                this.scope.launch {
                    sheetState.hide()
                    onDismiss?.hide()
                }
                return Unit
            }
            else -> {
                this.scope.launch {
                    sheetState.show()
                }
                // Kind 1: this call is outside the launched block, so the keyboard hides at once,
                // without waiting for show to finish.
                onDismiss?.hide()
                return Unit
            }
        }
    }
}
