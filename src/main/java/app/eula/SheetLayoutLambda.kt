/*
 * Bundles three bodies behind one three-argument function, chosen by index. Index 0 emits the
 * modal sheet content. Index 1 applies recorded slot-table changes and then moves a group into
 * another writer. Index 2 emits the checkout body. The captured values and arguments mean
 * different things per index, for example arg2 is a Composer for 0 and 2 but a SlotWriter for 1,
 * and each is cast on use.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.eula

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Anchor
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.RememberManager
import androidx.compose.runtime.SlotTable
import androidx.compose.runtime.SlotWriter
import androidx.compose.runtime.composeRuntimeError
import androidx.navigation.NavHostController
import app.checkout.CheckoutViewModel
import app.util2.StoreMenuContent as CartContent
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
     * Reorders its arguments so the navigation controller becomes secondary and the sheet state
     * tertiary, matching the casts in branch 2, which this constructor selects.
     */
    constructor(viewModel: CheckoutViewModel, sheetState: ModalBottomSheetState, navController: NavHostController) :
        this(viewModel, navController, sheetState, 2)

    override fun invoke(arg1: Any?, arg2: Any?, arg3: Any?) {
        when (index) {
            0 -> {
                val composer = arg2 as Composer
                val changed = arg3 as Int
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    (@Composable { ModalSheetContent.SheetContent(
                        primary as EULAViewModel,
                        secondary as NavHostController,
                        tertiary as ModalBottomSheetState,
                    ) } as (Composer, Int) -> Unit).invoke(
                        composer,
                        584
                    )
                }
            }
            1 -> {
                val applier = arg1 as Applier<Any?>
                val slots = arg2 as SlotWriter
                val rememberManager = arg3 as RememberManager
                val changes = tertiary as ArrayList<*>
                val slotTable = primary as SlotTable
                // Changes go to a fresh writer on the captured table, not to slots. Each list
                // entry must be an (Applier, SlotWriter, RememberManager) function, and the
                // entries run in list order.
                val writer = slotTable.openWriter()
                // writer.close(true) sits in finally so it runs even if a change throws. slots.beginInsert() and the
                // anchor steps are then skipped.
                try {
                    val size = changes.size
                    for (i in 0 until size) {
                        @Suppress("UNCHECKED_CAST")
                        (changes[i] as (Applier<Any?>, SlotWriter, RememberManager) -> Unit).invoke(applier, writer, rememberManager)
                    }
                } finally {
                    writer.close(true)
                }
                // Insertion into slots starts only after the captured table's writer is closed.
                // The anchor must still name a live group, whose contents moveFrom takes out of
                // slotTable before the insert ends.
                slots.beginInsert()
                val anchor = secondary as Anchor
                // If the source table still reports an open writer, the step stops with an error
                // before moveFrom is reached.
                if (slotTable.writer) {
                    composeRuntimeError("Use active SlotWriter to determine anchor location instead")
                    throw NullPointerException()
                }
                if (!anchor.valid) {
                    throw IllegalArgumentException("Anchor refers to a group that was removed")
                }
                slots.moveFrom(slotTable, anchor.location, true)
                slots.endInsert()
            }
            else -> {
                val composer = arg2 as Composer
                val changed = arg3 as Int
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val viewModel = primary as CheckoutViewModel
                    // While the view model reports loading, this branch emits nothing; otherwise
                    // the cart item count picks the content.
                    if (!viewModel.isLoading.value) {
                        val count = viewModel.cartStore.itemCount()
                        val navController = secondary as NavHostController
                        if (count > 0) {
                            // Each branch opens its own replaceable group key. Compose therefore
                            // treats the cart content and the empty-cart UI as separate groups and
                            // swaps them when the count crosses zero, for example from 1 to 0.
                            composer.startReplaceableGroup(-2088938615)
                            (@Composable { CartContent(viewModel, navController, tertiary as ModalBottomSheetState) } as (Composer, Int) -> Unit).invoke(composer, 584)
                            composer.endReplaceableGroup()
                        } else {
                            composer.startReplaceableGroup(-2088938490)
                            EmptyCartUi.EmptyCart(viewModel, navController, null, composer, 72)
                            composer.endReplaceableGroup()
                        }
                    }
                }
            }
        }
    }
}
