package app.signin2

import app.cards.ui.LoginRoute
import app.cards.ui.OtpNavigation
import app.cards.ui.setupNavHost
import kotlin.jvm.internal.Lambda

class ComposableRerunLambda(
    private val viewModel: LoginViewModel,
    private val navController: T1.C_2,
    private val changedFlags: Int,
    private val kind: Int
) : Lambda<Any>(2),
    (h0.u_2?, Int) -> Any {
    /**
     * The changed argument is ignored. Every route gets the flags captured at construction with
     * bit 0 forced on, so 6 becomes 7 before h0.v_2.T.
     */
    override fun invoke(composer: h0.u_2?, changed: Int): Any {
        when (this.kind) {
            0 -> {
                val i: Int = h0.v_2.T(changedFlags or 1)
                setupNavHost(this.viewModel, navController, composer, i)
                return Unit
            }
            1 -> {
                OtpNavigation(this.viewModel, navController, composer, h0.v_2.T(changedFlags or 1))
                return Unit
            }
            else -> {
                LoginRoute(this.viewModel, navController, composer, h0.v_2.T(changedFlags or 1))
                return Unit
            }
        }
    }
}
