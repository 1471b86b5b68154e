package app.signin2

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState as J0_2
import androidx.compose.ui.platform.SoftwareKeyboardController as i0_2
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope as e_2

@OptIn(ExperimentalMaterialApi::class)
class LaunchDismissAction : Lambda<Any>, () -> Any {

    private val kind: Int
    private val scope: e_2
    private val onDismiss: i0_2?
    private val sheetState: J0_2

    /**
     * Argument order picks the kind: (scope, onDismiss, sheetState) gives kind 1, and (scope,
     * sheetState, onDismiss) gives kind 0.
     */
    constructor(scope: e_2, onDismiss: i0_2?, sheetState: J0_2) : super(0) {
        this.kind = 1
        this.scope = scope; this.onDismiss = onDismiss; this.sheetState = sheetState
    }

    constructor(
        scope: e_2,
        sheetState: J0_2,
        onDismiss: i0_2?
    ) : super(0) {
        this.kind = 0
        this.scope = scope; this.sheetState = sheetState
        this.onDismiss = onDismiss
    }

    override fun invoke(): Any {
        when (this.kind) {
            0 -> {
                // onDismiss runs inside the coroutine, only after sheetState.c() returns. If the
                // coroutine is cancelled first, it never runs.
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
                // onDismiss runs at once, without waiting for sheetState.e().
                onDismiss?.hide()
                return Unit
            }
        }
    }
}
