/*
 * Wraps a call that renders the leaving screen in a function of a Composer and a changed value,
 * with the leaving data, token, sheet state and callback captured at construction. The changed
 * bits come from the stored flags with bit 1 added, so 4 becomes 5 before updateChangedFlags. Both
 * variant branches make the same call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose.lambdas

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.util2.LinkingScreens
import digital.purs.androidpurs.screens.plaidLinking.LeavingPlaidData

class PlaidLinkingScreenLambda(
    val leavingData: LeavingPlaidData,
    val token: String,
    val state: ModalBottomSheetState,
    val onResult: () -> Unit,
    val flags: Int,
    val variant: Int
) : (Any?, Any?) -> Unit {

    override fun invoke(composer: Any?, changed: Any?) {
        when (variant) {
            0 -> {
                val composerValue = composer as Composer
                (changed as Number).toInt()
                val bits = updateChangedFlags(flags or 1)
                LinkingScreens.renderLeavingPlaidScreen(leavingData, token, state, onResult, composerValue, bits)
            }
            else -> {
                val composerValue = composer as Composer
                (changed as Number).toInt()
                val bits = updateChangedFlags(flags or 1)
                LinkingScreens.renderLeavingPlaidScreen(leavingData, token, state, onResult, composerValue, bits)
            }
        }
    }
}
