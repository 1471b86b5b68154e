package app.ui.screens

import android.content.Context

import androidx.lifecycle.Y_2

import app.viewmodel.ScreenViewModel
import app.viewmodel.ScreenViewModelTask

import app.ui.components.J0_2
import app.ui.components.K0_2

import p9.J_2

/**
 * ActionLambda's kinds 1 and 3, moved out of ActionLambda.kt word for word so that its kinds 0 (a
 * promotion's tap) and 2 (back from a sheet or a store) build. Kind 1 is Compose library code that
 * R8 merged into the class: the ModalBottomSheetState factory of material's
 * rememberModalBottomSheetState, which the build takes from compose material. Kind 3 is the app's
 * and goes back into ActionLambda when ScreenViewModel and ScreenViewModelTask build. This file
 * stays out of the build.
 */
class ActionLambdaRest(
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

    override fun invoke(): Any {
        return when (kind) {
            1 -> {
                val k = scope as Q.k_2
                val c = holder as Function1<*, *>
                val k0 = state as K0_2
                // This is the only kind that returns a new object instead of Unit.
                J0_2(k, k0, c, enabled)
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
