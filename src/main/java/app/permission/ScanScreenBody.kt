package app.permission

import U.S_2
import android.content.Context
import app.cards.ui.HomeComposables
import app.ui.compose.NavigationAction
import app.ui.components.J0_2

class ScanScreenBody(
    val viewModel: PermissionViewModel,
    val screenState: S_2,
    val navController: T1.C_2,
    val scaffoldState: J0_2,
    val changedFlags: Int,
    val changedFlags2: Int,
    val context: Context
) : kotlin.jvm.internal.m_2(2), e9.e_2 {

    override fun invoke(o: Any?, o1: Any?): Any? {
        val composer = o as h0.u_2
        if (((o1 as Number).toInt() and 0xb) == 2 && composer.D()) {
            composer.V()
        } else {
            // Each caller flag field moves up 3 bits into the next parameter's slot. For example,
            // changedFlags 2 and changedFlags2 128 give 0x1208 | 0x10 | 0x400 = 0x1618.
            val combined = (changedFlags shl 3 and 0x70) or 0x1208 or (changedFlags2 shl 3 and 0x1c00)
            HomeComposables.ScanScreenSection(viewModel, screenState, navController, scaffoldState, composer, combined)

            // b0 and u(false) bracket the conditional button on both outcomes; keep them paired if
            // the condition changes.
            composer.b0(1010545262)
            val isAvailable = R5.a_2.H(context)
            if (isAvailable) {
                HomeComposables.NotificationsButton(NavigationAction(navController, 13), composer, 0)
            }
            composer.u(false)

            HomeComposables.LocationsContent(72, navController, composer, viewModel)
        }
        return R8.y_2.a
    }
}
