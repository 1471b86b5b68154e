/*
 * Sends one three-parameter function object to one of several composable bodies, chosen by the
 * integer kind given at construction. Each call takes the Composer from the second argument and
 * casts the two captured values to the types its branch expects. It then renders one panel or
 * header. Only kind 12 reads the third argument, and every branch returns Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package lambdas

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.invocation
import app.checkout.CheckoutViewModel as StoreViewModel
import app.checkout.StoreActionsLambda as StoreAction
import composables.DetailPanels
import composables.MenuItemHeaders
import composables.SheetPanels
import composables.SummaryPanels
import digital.purs.androidpurs.screens.store.StoreMenuData
import info.InfoModel
import kotlin.jvm.internal.Lambda
import menu.MenuSelection
import orders.OrderDetails
import panels.PanelModel
import params.ContentState
import sheets.SheetAction
import sheets.SheetModel
import widgets.InfoPanels

/**
 * Three-argument lambda shared by several composables; [kind] selects the body and
 * [first] and [second] hold the captured values.
 */
class ThreeArgumentLambda(val kind: Int, val first: Any?, val second: Any?) :
    Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST", "UNUSED_VARIABLE")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val empty = Composer.Empty
        when (kind) {
            // Kind 0 renders the detail panel from the captured order details and content state; a
            // wrong type in first or second makes the cast throw.
            0 -> {
                val composer = p2 as Composer
                (@Composable { DetailPanels.detailPanel(first as OrderDetails, second as ContentState, null) } as (Composer, Int) -> Unit).invoke(composer, 72)
                return Unit
            }
            1 -> {
                val composer = p2 as Composer
                (@Composable { SummaryPanels.summaryPanel((first as PanelModel).details, second as ContentState, false) } as (Composer, Int) -> Unit).invoke(composer, 456)
                return Unit
            }
            2 -> {
                val composer = p2 as Composer
                // The sheet action is built from the same captured sheet model whose content the
                // panel shows.
                val sheet = first as SheetModel
                val action = SheetAction(sheet, 3)
                // A null selection throws here, before anything is drawn.
                val selection = (second as MenuSelection?)!!
                (@Composable { SheetPanels.sheetPanel(4102, sheet.content, selection, action, true) } as (Composer, Int) -> Unit).invoke(composer, 0)
                return Unit
            }
            12 -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // The third argument holds the changed flags. For example, 16 masks to 16, so a
                // skipping composer jumps to the group end and nothing is redrawn. 17 masks to 17
                // and always renders.
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val data = first as StoreMenuData
                    val name = data.name
                    val photo = data.photo
                    val viewModel = second as StoreViewModel
                    val value = (viewModel.cartStore.locationName as MutableState).value as String?
                    val description = value ?: ""
                    // Prep time comes from the view model's current store menu, not from the
                    // captured item, and is null when no menu is set.
                    val selected = viewModel.storeMenu.value as StoreMenuData?
                    (@Composable { MenuItemHeaders.menuItemHeader(
                        name, photo, description, selected?.prep_time, null, StoreAction(12, viewModel)
                    ) } as (Composer, Int) -> Unit).invoke(composer, 0)
                }
                return Unit
            }
            else -> {
                // Any kind not listed above, such as 3 through 11, lands here and expects an info
                // model and a content state.
                val composer = p2 as Composer
                invocation
                val model = first as InfoModel
                (@Composable { InfoPanels.infoPanel(second as ContentState, model) } as (Composer, Int) -> Unit).invoke(composer, 72)
                return Unit
            }
        }
    }
}

