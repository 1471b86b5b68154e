package app.ui.screens

import android.content.Context

import androidx.lifecycle.Y_2

import app.model.SelectableItem
import app.navigation.Navigator
import app.sheet.SheetStateTask
import app.viewmodel.ScreenViewModel
import app.viewmodel.ScreenViewModelTask

import app.ui.components.J0_2
import app.ui.components.K0_2

import p9.J_2

import kotlin.jvm.functions.Function0

/**
 * The primary constructor is public, and kinds 2 and above are built only through it. The casts in
 * invoke throw ClassCastException if the fields don't match the kind.
 */
class ActionLambda(
    val kind: Int,
    val state: Any?,
    val scope: Any?,
    val holder: Any?,
    val enabled: Boolean
) : Function0<Any> {

    constructor(
        spec: Q.k_2,
        initialValue: K0_2,
        onValueChange: Function1<*, *>,
        enabled: Boolean
    ) : this(1, initialValue, spec, onValueChange, enabled)

    /**
     * Kind 0: state holds onSelect, scope holds the item and holder holds onDone.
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
                // When enabled, onSelect receives null and onDone is not called. Otherwise it
                // receives the item, and then onDone runs.
                if (enabled) {
                    b.invoke(null)
                } else {
                    b.invoke(scope as SelectableItem)
                    (holder as () -> Unit).invoke()
                }
                Unit
            }
            1 -> {
                val k = scope as Q.k_2
                val c = holder as Function1<*, *>
                val k0 = state as K0_2
                // This is the only kind that returns a new object instead of Unit.
                J0_2(k, k0, c, enabled)
            }
            2 -> {
                val j0 = state as J0_2
                if (j0.d()) {
                    val b = J_2.b
                    val i = SheetStateTask(j0, null)
                    p9.B_2.x(scope as u9.e_2, b, null, i, 2)
                } else {
                    val c = holder as T1.C_2
                    if (enabled) {
                        Navigator.navigateTo(c, "location_list", true)
                    } else {
                        c.p()
                    }
                }
                Unit
            }
            else -> {
                val p = state as ScreenViewModel
                val y = Y_2.j(p)
                val b = J_2.b
                val context = holder as Context
                val c = scope as T1.C_2
                p9.B_2.x(y, b, null, ScreenViewModelTask(p, c, enabled, context, null), 2)
                Unit
            }
        }
    }
}
