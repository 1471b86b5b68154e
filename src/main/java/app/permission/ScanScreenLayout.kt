package app.permission

import app.cards.ui.HomeComposables
import app.util2.RewardsComposables
import app.model.Promotion
import app.ui.components.J0_2

/**
 * Id 0 calls LocationsScaffold with the captured flags plus bit 1. Other ids also check the skip
 * flags and may add the promotions panel.
 */
class ScanScreenLayout(
    val viewModel: PermissionViewModel,
    val navController: T1.C_2,
    val scaffoldState: J0_2,
    val handler: NotificationHandler,
    val changedFlags: Int,
    val id: Int
) : kotlin.jvm.internal.m_2(2), e9.e_2 {

    override fun invoke(o: Any?, o1: Any?): Any? {
        when (id) {
            0 -> {
                val composer = o as h0.u_2
                (o1 as Number).toInt()
                val flags = h0.v_2.T(changedFlags or 1)
                HomeComposables.LocationsScaffold(viewModel, navController, scaffoldState, handler, composer, flags)
                return R8.y_2.a
            }
            else -> {
                val composer = o as h0.u_2
                if (((o1 as Number).toInt() and 0xb) == 2 && composer.D()) {
                    composer.V()
                } else {
                    // Keeps the caller bits in 0x380 and 0x1c00 and adds 0x248. For example,
                    // changedFlags 0x1400 gives 0x1648.
                    val combined = (changedFlags and 0x380) or 0x248 or (changedFlags and 0x1c00)
                    HomeComposables.LocationsScaffold(viewModel, navController, scaffoldState, handler, composer, combined)

                    // Shows the promotions panel only while a promotion is selected
                    if (viewModel.showRationale.value as Boolean) {
                        val repository = viewModel.repository
                        if (repository.selectedPromotion.value != null) {
                            // The panel's action is id 1, which flips showRationale. Once that is
                            // false, this panel is no longer emitted.
                            val action = ScanViewModelActions(viewModel, 1)
                            val promotion = repository.selectedPromotion.value!!
                            RewardsComposables.PromotionsPanel(
                                4102, repository, promotion as Promotion, action, composer, false
                            )
                        }
                    }
                }
                return R8.y_2.a
            }
        }
    }
}
