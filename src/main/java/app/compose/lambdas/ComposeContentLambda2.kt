package app.compose.lambdas

import app.checkout.CheckoutViewModel
import app.util2.ItemSheetComposables
import app.util2.LinkingScreens
import digital.purs.androidpurs.screens.plaidLinking.LeavingPlaidData

/**
 * Each constructor fixes variant and stores its arguments in captured0..captured2 in the slots the
 * matching branch casts. A mismatch fails with ClassCastException only when invoke runs.
 */
class ComposeContentLambda2 : (Any?, Any?) -> Unit {

    val variant: Int
    val flag: Boolean
    val flags: Int
    val captured0: Any?
    val captured1: Any?
    val captured2: Any?

    constructor(viewModel: CheckoutViewModel, state: app.ui.components.J0_2, flag: Boolean, snack: d0.v1_2, flags: Int) {
        variant = 1
        captured0 = viewModel
        captured1 = state
        this.flag = flag
        captured2 = snack
        this.flags = flags
    }

    /**
     * Parameter order differs from storage here: token goes to captured1 and data to captured2, as
     * branch 0 reads them.
     */
    constructor(onResult: () -> Unit, flag: Boolean, token: String, data: LeavingPlaidData, flags: Int) {
        variant = 0
        captured0 = onResult
        this.flag = flag
        captured1 = token
        captured2 = data
        this.flags = flags
    }

    constructor(flag: Boolean, value: S0.a_2, modifier: s0.m_2, colors: app.ui.components.I_2, flags: Int) {
        variant = 2
        this.flag = flag
        captured0 = value
        captured1 = modifier
        captured2 = colors
        this.flags = flags
    }

    override fun invoke(composer: Any?, changed: Any?) {
        val composerValue = composer as h0.u_2
        (changed as Number).toInt()
        // All variants pass flags through T with bit 0 forced on.
        val bits = h0.v_2.T(flags or 1)
        when (variant) {
            0 -> {
                val data = captured2 as LeavingPlaidData
                LinkingScreens.renderLeavingPlaidSheet(captured0 as () -> Unit, flag, captured1 as String, data, composerValue, bits)
            }
            1 -> {
                val viewModel = captured0 as CheckoutViewModel
                val state = captured1 as app.ui.components.J0_2
                val snack = captured2 as d0.v1_2
                ItemSheetComposables.addToCartSheet(viewModel, state, flag, snack, composerValue, bits)
            }
            else -> {
                val modifier = captured1 as s0.m_2
                val sheet = captured2 as app.ui.components.I_2
                d0.r_2.b(flag, captured0 as S0.a_2, modifier, sheet, composerValue, bits)
            }
        }
    }
}
