/*
 * Forwards a view model, a navigation object and a HomeState to one of two home composables,
 * chosen by id. Id 0 calls HomeComposables.HomeStateContent and any other id calls
 * HomeLayouts.HomeNavigationButtons. changedFlags gets its low bit set and passes through
 * h0.v_2.T, while defaultFlags is handed on unchanged. No skip check is made.
 */
package app.permission

import app.cards.ui.HomeComposables
import app.cards.ui.HomeLayouts
import app.home.HomeState

class ScanStateContent(
    val viewModel: PermissionViewModel,
    val navController: T1.C_2,
    val state: HomeState,
    val changedFlags: Int,
    val defaultFlags: Int,
    val id: Int
) : kotlin.jvm.internal.m_2(2), e9.e_2 {

    override fun invoke(o: Any?, o1: Any?): Any? {
        when (id) {
            0 -> {
                val composer = o as h0.u_2
                (o1 as Number).toInt()
                val flags = h0.v_2.T(changedFlags or 1)
                HomeComposables.HomeStateContent(viewModel, navController, state, composer, flags, defaultFlags)
                return R8.y_2.a
            }
            else -> {
                val composer = o as h0.u_2
                (o1 as Number).toInt()
                val flags = h0.v_2.T(changedFlags or 1)
                HomeLayouts.HomeNavigationButtons(viewModel, navController, state, composer, flags, defaultFlags)
                return R8.y_2.a
            }
        }
    }
}
