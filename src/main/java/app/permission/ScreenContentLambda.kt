/*
 * Forwards a navigation object and a PermissionViewModel to one of six HomeComposables functions,
 * chosen by id: 0 HomeScreen, 1 LocationsContent, 2 HomeHeader, 3 HomeContent, 4 HomeFooter, and
 * any other id HomeLayout. Each receives changedFlags with the low bit set, passed through
 * h0.v_2.T. No skip check is made.
 */
package app.permission

import app.cards.ui.HomeComposables

class ScreenContentLambda(
    val navController: T1.C_2,
    val viewModel: PermissionViewModel,
    val changedFlags: Int,
    val id: Int
) : kotlin.jvm.internal.m_2(2), e9.e_2 {

    /**
     * Takes the same arguments with the view model first and delegates to the primary constructor;
     * the argument order has no effect on behavior.
     */
    constructor(viewModel: PermissionViewModel, navController: T1.C_2, changedFlags: Int, id: Int) :
        this(navController, viewModel, changedFlags, id)

    override fun invoke(o: Any?, o1: Any?): Any? {
        val composer = o as h0.u_2
        (o1 as Number).toInt()
        when (id) {
            0 -> {
                val flags = h0.v_2.T(changedFlags or 1)
                HomeComposables.HomeScreen(flags, navController, composer, viewModel)
                return R8.y_2.a
            }
            1 -> {
                HomeComposables.LocationsContent(h0.v_2.T(changedFlags or 1), navController, composer, viewModel)
                return R8.y_2.a
            }
            2 -> {
                val flags = h0.v_2.T(changedFlags or 1)
                HomeComposables.HomeHeader(flags, navController, composer, viewModel)
                return R8.y_2.a
            }
            3 -> {
                val flags = h0.v_2.T(changedFlags or 1)
                HomeComposables.HomeContent(flags, navController, composer, viewModel)
                return R8.y_2.a
            }
            4 -> {
                HomeComposables.HomeFooter(h0.v_2.T(changedFlags or 1), navController, composer, viewModel)
                return R8.y_2.a
            }
            else -> {
                HomeComposables.HomeLayout(h0.v_2.T(changedFlags or 1), navController, composer, viewModel)
                return R8.y_2.a
            }
        }
    }
}
