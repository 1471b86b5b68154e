/*
 * Wraps one of three composable calls in a function of a Composer and a changed value, with the
 * arguments captured at construction. Each constructor sets variant and fills the three generic
 * captured slots with different types, so invoke must cast each slot back to the type that
 * variant's constructor stored. Invoke builds the changed bits from the stored flags rather than
 * the passed value, then renders the leaving sheet, the add-to-cart sheet or a tri-state checkbox.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose.lambdas

import androidx.compose.material.CheckboxColors
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.TriStateCheckbox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.state.ToggleableState
import app.checkout.CheckoutViewModel
import app.util2.addToCartSheet
import app.util2.LinkingScreens
import digital.purs.androidpurs.screens.plaidLinking.LeavingPlaidData

class ComposeContentLambda2 : (Any?, Any?) -> Unit {

    /**
     * Selects the branch in invoke: 0 is the leaving sheet, 1 is the add-to-cart sheet and 2 is
     * the checkbox.
     */
    val variant: Int
    val flag: Boolean
    val flags: Int
    /**
     * These slots hold different types depending on variant, so reading one with another variant's
     * cast throws ClassCastException.
     */
    val captured0: Any?
    val captured1: Any?
    val captured2: Any?

    constructor(viewModel: CheckoutViewModel, state: ModalBottomSheetState, flag: Boolean, snack: SnackbarHostState, flags: Int) {
        variant = 1
        captured0 = viewModel
        captured1 = state
        this.flag = flag
        captured2 = snack
        this.flags = flags
    }

    constructor(onResult: () -> Unit, flag: Boolean, token: String, data: LeavingPlaidData, flags: Int) {
        variant = 0
        captured0 = onResult
        this.flag = flag
        captured1 = token
        captured2 = data
        this.flags = flags
    }

    constructor(flag: Boolean, value: ToggleableState, modifier: Modifier, colors: CheckboxColors, flags: Int) {
        variant = 2
        this.flag = flag
        captured0 = value
        captured1 = modifier
        captured2 = colors
        this.flags = flags
    }

    override fun invoke(composer: Any?, changed: Any?) {
        val composerValue = composer as Composer
        (changed as Number).toInt()
        // Bit 1 is always added before conversion, whatever changed value was passed; for example,
        // flags 6 becomes 7.
        val bits = updateChangedFlags(flags or 1)
        when (variant) {
            0 -> {
                val data = captured2 as LeavingPlaidData
                LinkingScreens.renderLeavingPlaidSheet(captured0 as () -> Unit, flag, captured1 as String, data, composerValue, bits)
            }
            1 -> {
                val viewModel = captured0 as CheckoutViewModel
                val state = captured1 as ModalBottomSheetState
                val snack = captured2 as SnackbarHostState
                (@Composable { addToCartSheet(viewModel, state, flag) } as (Composer, Int) -> Unit).invoke(composerValue, bits)
            }
            else -> {
                val modifier = captured1 as Modifier
                val sheet = captured2 as CheckboxColors
                (@Composable { TriStateCheckbox(captured0 as ToggleableState, null, modifier, flag, colors = sheet) } as (Composer, Int) -> Unit).invoke(composerValue, bits)
            }
        }
    }
}
