/*
 * Re-runs one of the composables that take the BankLinkViewModel, a NavHostController and a
 * ModalBottomSheetState, passing the captured flags with bit 0 set to force recomposition. The
 * argument order depends on the target: CompanyLogoSheet gets the sheet state last, while
 * PinSetupFooter and TosCheckbox get it second. Any tag other than 0 or 1 renders TosCheckbox.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose.lambdas

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.material.ModalBottomSheetState
import androidx.navigation.NavHostController
import app.util2.*
import app.ui.*
import app.ui.components.*

/**
 * Recompose callback for the composables that take the view model, a screen controller
 * and an action scope; [tag] selects which one is re-invoked.
 */
class ParamLambda(
    private val viewModel: BankLinkViewModel,
    private val actionScope: NavHostController,
    private val controller: ModalBottomSheetState,
    private val changedFlags: Int,
    private val tag: Int
) : Function2<Composer, Int, Unit> {

    // Shortcut for tag 0; it takes the sheet state before the NavHostController, the reverse of
    // the primary constructor, and swaps them back when delegating.
    constructor(
        viewModel: BankLinkViewModel,
        controller: ModalBottomSheetState,
        actionScope: NavHostController,
        changedFlags: Int
    ) : this(viewModel, actionScope, controller, changedFlags, 0)

    override fun invoke(composer: Composer, changed: Int) {
        when (tag) {
            0 -> {
                (@Composable { CompanyLogoSheet(viewModel, actionScope, controller) } as (Composer, Int) -> Unit).invoke(composer, updateChangedFlags(changedFlags or 1))
            }
            1 -> {
                (@Composable { PinSetupFooter(viewModel, controller, actionScope) } as (Composer, Int) -> Unit).invoke(composer, updateChangedFlags(changedFlags or 1))
            }
            else -> {
                (@Composable { TosCheckbox(viewModel, controller, actionScope) } as (Composer, Int) -> Unit).invoke(composer, updateChangedFlags(changedFlags or 1))
            }
        }
    }
}
