/*
 * Gathers view helpers: scale values from a Context, a choice between two types by index, and an
 * offset summed over a view's ancestors. The offset is stored in shared state only when it
 * changes.
 */
package app.util2

import A6.a_2
import C1.I_2
import C1.U_2
import G6.d_2
import G6.g_2
import G6.i_2
import android.content.Context
import android.view.View
import android.view.ViewParent
import app.util2.Y3_2
import f1.c_2
import java.util.WeakHashMap

object ViewUtils {
    /**
     * Builds a density holder from the context's display density and font scale.
     */
    fun getDisplayScale(
        context: Context
    ) : c_2 {

        val displayMetrics = context.resources.displayMetrics
        val density = displayMetrics.density
        val configuration = context.resources.configuration
        val fontScale = configuration.fontScale
        return c_2(density, fontScale)
    }


    /**
     * 0 and any unlisted value give i_2. Only 1 gives d_2.
     */
    fun createStrategy(i: Int): Y3_2 {

        return when (i) {
            0 -> {
                i_2()
            }
            1 -> {
                d_2()
            }
            else -> i_2()

        }
    }



/**
 * Runs only when nestedState.a.b exists and its a flag is true. It sums I_2.i over each ancestor
 * and stops at the first parent that is not a View.
 */
fun updateNestedOffset(view: View, nestedState : g_2){

    val config: a_2? = nestedState.a.b
    if (config != null && config.a){
        var currentView: ViewParent? = view.parent
        var offset = 0F
        while (currentView is View) {
            val viewCache: WeakHashMap<*, *> = U_2.a
            offset += I_2.i(currentView)
            currentView = currentView.parent
        }

        // store offset in state if it is different
        val state = nestedState.a
        // Writing only on change keeps nestedState.l() from being called again for an unchanged
        // offset.
        if (state.l != offset) {
            state.l = offset
            nestedState.l()
        }

    }


}
}
