package app.compose.lambdas

import app.util2.LinkingScreens
import app.util2.PinSetupScreens

/**
 * Variant 0 renders the linking sheet. Any other variant renders the PIN setup sheet with a null
 * first argument.
 */
class BottomSheetContentLambda(
    val state: app.ui.components.J0_2,
    val variant: Int
) : (Any?, Any?, Any?) -> Unit {

    override fun invoke(columnScope: Any?, composer: Any?, changed: Any?) {
        when (variant) {
            0 -> {
                val composerValue = composer as h0.u_2
                val intValue = (changed as Number).toInt()
                // The sheet is skipped through V() only when the masked changed bits equal 16 and
                // D() is true.
                if ((intValue and 0x51) == 16 && composerValue.D()) {
                    composerValue.V()
                } else {
                    LinkingScreens.renderLinkingSheet(state, composerValue, 8)
                }
            }
            else -> {
                val composerValue = composer as h0.u_2
                val intValue = (changed as Number).toInt()
                if ((intValue and 0x51) == 16 && composerValue.D()) {
                    composerValue.V()
                } else {
                    PinSetupScreens.renderPinSetupSheet(null, state, composerValue, 64)
                }
            }
        }
    }
}
