package app.eula

import app.checkout.CheckoutViewModel
import app.util2.CheckoutScreens
import app.util2.EmptyCartUi
import app.util2.ModalSheetContent
import kotlin.jvm.internal.Lambda

/**
 * Shared three-argument body; [index] selects the sheet content (0), the slot table
 * insertion (1) or the checkout content (2).
 */
class SheetLayoutLambda(
    val primary: Any?,
    val secondary: Any?,
    val tertiary: Any?,
    val index: Int,
) : Lambda<Unit>(3), (Any?, Any?, Any?) -> Unit {

    /**
     * The argument order differs from the fields. navController goes to secondary and sheetState
     * to tertiary, matching the casts in branch 2.
     */
    constructor(viewModel: CheckoutViewModel, sheetState: app.ui.components.J0_2, navController: T1.C_2) :
        this(viewModel, navController, sheetState, 2)

    override fun invoke(arg1: Any?, arg2: Any?, arg3: Any?) {
        when (index) {
            0 -> {
                // The arguments arrive untyped: arg1 is ignored here, and a wrong type for arg2 or
                // arg3 throws ClassCastException.
                val composer = arg2 as h0.u_2
                val changed = arg3 as Int
                if ((changed and 0x51) == 16 && composer.D()) {
                    composer.V()
                } else {
                    ModalSheetContent.SheetContent(
                        primary as EULAViewModel,
                        secondary as T1.C_2,
                        tertiary as app.ui.components.J0_2,
                        composer,
                        584
                    )
                }
            }
            // Here primary must be the slot table, secondary the anchor, and tertiary a list of
            // three-argument change functions, applied in list order.
            1 -> {
                val applier = arg1 as h0.a_2
                val slots = arg2 as h0.C0_2
                val rememberManager = arg3 as h0.z_2
                val changes = tertiary as ArrayList<*>
                val slotTable = primary as h0.z0_2
                val writer = slotTable.j()
                // writer.f() sits in finally so it runs even if a change throws. slots.e() and the
                // anchor steps are then skipped.
                try {
                    val size = changes.size
                    for (i in 0 until size) {
                        @Suppress("UNCHECKED_CAST")
                        (changes[i] as (h0.a_2, h0.C0_2, h0.z_2) -> Unit).invoke(applier, writer, rememberManager)
                    }
                } finally {
                    writer.f()
                }
                slots.e()
                val anchor = secondary as h0.d_2
                // These checks run only after every change is applied. Either failure throws
                // before slots.u is reached.
                if (slotTable.f) {
                    h0.v_2.w("Use active SlotWriter to determine anchor location instead")
                    throw NullPointerException()
                }
                if (!anchor.a()) {
                    throw IllegalArgumentException("Anchor refers to a group that was removed")
                }
                slots.u(slotTable, anchor.a)
                slots.k()
            }
            else -> {
                val composer = arg2 as h0.u_2
                val changed = arg3 as Int
                if ((changed and 0x51) == 16 && composer.D()) {
                    composer.V()
                } else {
                    val viewModel = primary as CheckoutViewModel
                    // While loading, this branch emits nothing. The screen-content body draws
                    // LoadingScreen for that state instead.
                    if (!viewModel.isLoading.value) {
                        val count = viewModel.cart.itemCount()
                        val navController = secondary as T1.C_2
                        if (count > 0) {
                            // Each branch opens with its own key in b0 and closes with u(false).
                            // Keep the two calls paired in both branches.
                            composer.b0(-2088938615)
                            CheckoutScreens.CartContent(584, viewModel, navController, tertiary as app.ui.components.J0_2, composer)
                            composer.u(false)
                        } else {
                            composer.b0(-2088938490)
                            EmptyCartUi.EmptyCart(viewModel, navController, null, composer, 72)
                            composer.u(false)
                        }
                    }
                }
            }
        }
    }
}
