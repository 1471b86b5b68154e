/*
 * Runs one of several no-argument actions chosen by kind, with each kind casting the untyped
 * state, scope and holder fields to its own types. Kind 0 reports a selection, kind 2 handles a
 * bottom sheet or navigation, and other kinds do nothing and return Unit.
 */
package app.ui.screens

import android.content.Context

import app.promotions.Promotion as SelectableItem
import app.ui.screens.SelectionHandler as SelectionCallback
import app.signin.AuthManager as Navigator
import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.discover.featured.SuspendEffect as SheetStateTask
import androidx.compose.material.ModalBottomSheetState

import kotlin.jvm.functions.Function0

class ActionLambda(
    val kind: Int,
    val state: Any?,
    val scope: Any?,
    val holder: Any?,
    val enabled: Boolean
) : Function0<Any> {

    /**
     * Builds kind 0 with onSelect in state, item in scope and onDone in holder.
     */
    constructor(
        enabled: Boolean,
        onSelect: SelectionCallback,
        item: SelectableItem,
        onDone: () -> Unit
    ) : this(0, onSelect, item, onDone, enabled)

    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                val b = state as SelectionCallback
                // When enabled, the handler receives null; otherwise it receives the item, and
                // onDone runs after it.
                if (enabled) {
                    b.invoke(null)
                } else {
                    b.invoke(scope as SelectableItem)
                    (holder as () -> Unit).invoke()
                }
                Unit
            }
            2 -> {
                val j0 = state as ModalBottomSheetState
                // A visible sheet starts a coroutine on Dispatchers.IO in the given scope;
                // otherwise enabled navigates to location_list and disabled pops the back stack.
                if (j0.isVisible) {
                    val b = Dispatchers.IO
                    (scope as CoroutineScope).launch(b) { SheetStateTask(j0) }
                } else {
                    val c = holder as NavHostController
                    if (enabled) {
                        Navigator.navigateTo(c, "location_list", true)
                    } else {
                        c.popBackStack()
                    }
                }
                Unit
            }
            // Kind 1 (the state factory of material's rememberModalBottomSheetState) and kind 3
            // (a ScreenViewModel task, which waits for ScreenViewModel and ScreenViewModelTask) were
            // moved to ActionLambdaRest.kt.
            else -> Unit
        }
    }
}
