/*
 * Runs drag detection in a pointer-input scope, with a LineDragHandler built from the captured
 * Long and SignatureHandler as the onDrag callback.
 */
package app.compose.lambdas

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import app.checkout.LineDragHandler
import app.core.SignatureHandler

/** Pointer-input block that forwards drag events to a [StoreComposeLambda]. */
class StateCollector(
    private val value: Long,
    private val handler: SignatureHandler
) : suspend (PointerInputScope) -> Unit {

    override suspend fun invoke(scope: PointerInputScope) {
        // detectDragGestures suspends while it watches gestures, so invoke returns only when that
        // detection ends or is cancelled.
        scope.detectDragGestures(onDrag = LineDragHandler(value, handler))
    }
}
