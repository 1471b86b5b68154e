package app.compose.lambdas

import app.util2.LinkingScreens
import digital.purs.androidpurs.screens.plaidLinking.LeavingPlaidData

/**
 * Both variant branches render the same leaving screen with the same arguments, so variant does
 * not change what is drawn.
 */
class PlaidLinkingScreenLambda(
    val leavingData: LeavingPlaidData,
    val token: String,
    val state: app.ui.components.J0_2,
    val onResult: () -> Unit,
    val flags: Int,
    val variant: Int
) : (Any?, Any?) -> Unit {

    override fun invoke(composer: Any?, changed: Any?) {
        when (variant) {
            0 -> {
                val composerValue = composer as h0.u_2
                (changed as Number).toInt()
                // Bit 0 is always set in the flags handed to T, whatever the caller passed.
                val bits = h0.v_2.T(flags or 1)
                LinkingScreens.renderLeavingPlaidScreen(leavingData, token, state, onResult, composerValue, bits)
            }
            else -> {
                val composerValue = composer as h0.u_2
                (changed as Number).toInt()
                val bits = h0.v_2.T(flags or 1)
                LinkingScreens.renderLeavingPlaidScreen(leavingData, token, state, onResult, composerValue, bits)
            }
        }
    }
}
