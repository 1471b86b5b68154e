package app.ui.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import digital.purs.androidpurs.screens.pastOrders.PastOrderData
import digital.purs.androidpurs.screens.plaidLinking.LeavingPlaidData
import digital.purs.androidpurs.screens.store.Item
import digital.purs.androidpurs.screens.store.Modification
import java.io.Serializable

/**
 * Kinds 25, 26, 28 and the last of ComposeRenderLambda, moved out of ComposeRenderLambda.kt word
 * for word: Compose foundation code that R8 merged in, which the build takes from compose
 * foundation 1.10: BoxWithConstraints' measure lambda (26: subcompose the content in a
 * BoxWithConstraintsScopeImpl, here ConstraintsScope, then measure with the MeasurePolicy) and its
 * content call (25) (androidx.compose.foundation.layout.BoxWithConstraintsKt); the content of
 * LazySaveableStateHolderProvider (28: rememberSaveableStateHolder written into the
 * LazySaveableStateHolder's wrappedHolder, androidx.compose.foundation.lazy.layout); the restart of
 * the text's InlineChildren(AnnotatedString, inline contents) (the last kind). Nothing calls them,
 * and this file stays out of the build.
 */
class ComposeRenderLambdaCopies(private val first: Any, private val second: Any, private val index: Int, private val kind: Int) : (Any?, Any?) -> Any? {

    override fun invoke(a: Any?, b: Any?): Any? {
        when (kind) {
            25 -> {
                val c = a as Composer
                if (((b as Number).toInt() and 11) != 2 || !c.skipping) {
                    // Only index bits 10 to 12 survive, shifted to bits 4 to 6; index 1024 gives
                    // 16.
                    val changed = index shr 6 and 112
                    (first as ComposableLambda).invoke(second as ConstraintsScope, c, changed)
                } else {
                    c.skipToGroupEnd()
                }
            }
            26 -> {
                val measureScope = a as SubcomposeMeasureScope
                val constraints = b as Constraints
                // Subcomposes the content with a scope exposing the incoming constraints, then measures it
                val scope = ConstraintsScope(measureScope, constraints)
                // Unit is the slot id, so every measure pass reuses the same subcomposition, and
                // kind 25 draws second inside the scope.
                val measurables = measureScope.subcompose(Unit, composableLambdaInstance(-1945019079, true, ComposeRenderLambdaCopies(second as ComposableLambda, scope, index, 25)))
                // first must be a MeasurePolicy, and its result is the only value that is not
                // Unit.
                return with(first as MeasurePolicy) { measureScope.measure(measurables, constraints) }
            }
            28 -> {
                val c = a as Composer
                if (((b as Number).toInt() and 11) != 2 || !c.skipping) {
                    val holder = rememberStateHolder(c)
                    val state = first as HolderState
                    // The holder is written into the state before content runs, so content reads
                    // the current holder.
                    state.holder.value = holder
                    // For index 3, (3 shl 3) and 112 is 16, and or 8 gives 24.
                    val changed = (index shl 3 and 112) or 8
                    (second as ComposableLambda).invoke(state, c, changed)
                } else {
                    c.skipToGroupEnd()
                }
            }
            else -> {
                val c = a as Composer
                val flags = updateChangedFlags(index or 1)
                // Any unlisted kind, including a negative one, falls through to the group
                // renderer.
                renderGroupContent(first as RichText, second as List<*>, c, flags)
            }
        }
        return Unit
    }
}
