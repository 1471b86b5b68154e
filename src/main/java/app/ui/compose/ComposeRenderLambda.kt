/*
 * Packs many composable call sites into one two-argument function object. The constructor stores
 * two values, an int and a kind code. invoke picks a branch by kind, casts the stored values back
 * to the types that branch expects, and calls one render function with the Composer passed as a.
 * Most branches take their changed flags from the stored index rather than from b. Only kind 20
 * reads b and runs its own skip check, and every call returns Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import digital.purs.androidpurs.screens.pastOrders.PastOrderData
import digital.purs.androidpurs.screens.plaidLinking.LeavingPlaidData
import digital.purs.androidpurs.screens.store.Item
import digital.purs.androidpurs.screens.store.Modification
import java.io.Serializable
import androidx.navigation.NavHostController
import app.checkout.CheckoutViewModel as StoreViewModel
import androidx.compose.material.ModalBottomSheetState

/**
 * first and second are untyped so one class can serve every kind. If kind and the stored types
 * disagree, nothing fails when the object is built; the failure comes as a ClassCastException once
 * invoke runs.
 */
class ComposeRenderLambda(private val first: Any, private val second: Any, private val index: Int, private val kind: Int) : (Any?, Any?) -> Any? {

    /**
     * Stores the argument in first and the navigator in second, the reverse of its parameter
     * order. Kinds 12 and 19 depend on this layout, reading first as String or ScreenArgs and
     * second as NavHostController.
     */
    constructor(navigator: NavHostController, argument: Serializable, index: Int, kind: Int) : this(argument, navigator, index, kind)

    /**
     * This is the only constructor that fixes the kind, always to 20. first holds the button model
     * and second holds the label text that kind 20 wraps in a LabelContentLambda.
     */
    constructor(button: LinkButtonModel, index: Int, label: String) : this(button, label, index, 20)

    override fun invoke(a: Any?, b: Any?): Any? {
        when (kind) {
            0 -> {
                val c = a as Composer
                // The flags are the stored index with its lowest bit forced on, passed through
                // updateChangedFlags; for example, an index of 4 becomes 5 before the update.
                // Every branch that calls updateChangedFlags uses this same formula.
                val flags = updateChangedFlags(index or 1)
                renderPaddedHeader(first as NotificationsViewModel, second as NavHostController, c, flags)
            }
            1 -> {
                val c = a as Composer
                val flags = updateChangedFlags(index or 1)
                renderPaddedColumn(first as ScreenModel, second as NavHostController, c, flags)
            }
            2 -> {
                val c = a as Composer
                val flags = updateChangedFlags(index or 1)
                renderSecondaryAction(first as SecondaryAction, second as Modifier, c, flags)
            }
            3 -> {
                val c = a as Composer
                val flags = updateChangedFlags(index or 1)
                renderItemList(first as List<*>, second as ScreenModel, c, flags)
            }
            4 -> {
                val c = a as Composer
                val flags = updateChangedFlags(index or 1)
                renderBackdrop(first as BackdropState, second as PaddingValues, c, flags)
            }
            5 -> {
                val c = a as Composer
                val flags = updateChangedFlags(index or 1)
                renderActionRow(first as String, second as String, c, flags)
            }
            6 -> {
                val c = a as Composer
                val flags = updateChangedFlags(index or 1)
                renderLinkingList(first as LinkingState, second as List<*>, c, flags)
            }
            7 -> {
                val c = a as Composer
                val flags = updateChangedFlags(index or 1)
                renderLinkingMessage(first as LinkingState, second as String, c, flags)
            }
            8 -> {
                val c = a as Composer
                val flags = updateChangedFlags(index or 1)
                renderLeavingPlaid(first as LeavingPlaidData, second as String, c, flags)
            }
            9 -> {
                val c = a as Composer
                val flags = updateChangedFlags(index or 1)
                renderLinkingItem(first as LinkingItem, second as Modifier, c, flags)
            }
            10 -> {
                val c = a as Composer
                val flags = updateChangedFlags(index or 1)
                renderLinkingSheet(first as LinkingSheetModel, second as ModalBottomSheetState, c, flags)
            }
            11 -> {
                val c = a as Composer
                val flags = updateChangedFlags(index or 1)
                renderPaddedContent(first as ContentModel, second as PaddingValues, c, flags)
            }
            12 -> {
                val c = a as Composer
                val flags = updateChangedFlags(index or 1)
                renderNavigationMessage(second as NavHostController, first as String, c, flags)
            }
            13 -> {
                val c = a as Composer
                val flags = updateChangedFlags(index or 1)
                renderCountLabel(first as Int?, second as String, c, flags)
            }
            14 -> {
                val c = a as Composer
                val flags = updateChangedFlags(index or 1)
                renderCard(first as CardModel, second as Modifier, c, flags)
            }
            15 -> {
                val c = a as Composer
                val flags = updateChangedFlags(index or 1)
                val modifier = second as Modifier
                renderPastOrderList(first as List<*>, modifier, c, flags)
            }
            16 -> {
                val c = a as Composer
                val flags = updateChangedFlags(index or 1)
                renderPastOrder(first as PastOrderData, second as Modifier, c, flags)
            }
            17 -> {
                val c = a as Composer
                val flags = updateChangedFlags(index or 1)
                renderSheetHost(first as ModalBottomSheetState, second as SheetModel, c, flags)
            }
            18 -> {
                val c = a as Composer
                val flags = updateChangedFlags(index or 1)
                renderSheetOption(first as SheetModel, second as LinkingOption, c, flags)
            }
            19 -> {
                val c = a as Composer
                val flags = updateChangedFlags(index or 1)
                val args = first as ScreenArgs
                renderArgsScreen(second as NavHostController, args, c, flags)
            }
            20 -> {
                val c = a as Composer
                // The body is skipped only when b's bits masked with 11 equal 2 and the composer
                // reports that it may skip; in every other case the button is built again.
                if (((b as Number).toInt() and 11) != 2 || !c.skipping) {
                    val style = linkButtonStyle(1, AppPalette.ACCENT)
                    val modifier = Modifier.fillMaxWidth(1.0f).padding(12.dp)
                    // The label is wrapped in a kind-2 LabelContentLambda and registered with
                    // composableLambda under a fixed key, so the button gets its content as a
                    // composable lambda tied to this composer.
                    val content = composableLambda(c, 1137998951, true, LabelContentLambda(second as String, index, 2))
                    // The last argument is the index shifted right by 9 and masked with 14, ored
                    // with a fixed constant; for example, an index of 1024 gives 2 before the
                    // constant is added.
                    renderLinkButton(first as LinkButtonModel, modifier, style, content, c, (index shr 9 and 14) or 0x30180030)
                } else {
                    c.skipToGroupEnd()
                }
            }
            21 -> {
                val c = a as Composer
                val flags = updateChangedFlags(index or 1)
                // StoreViewModel is the import alias for CheckoutViewModel, so kinds 21 to 23
                // expect a checkout view model in first.
                renderStoreGraphic(first as StoreViewModel, second as Graphic, c, flags)
            }
            22 -> {
                val c = a as Composer
                val flags = updateChangedFlags(index or 1)
                renderModification(first as StoreViewModel, second as Modification, c, flags)
            }
            23 -> {
                val c = a as Composer
                val flags = updateChangedFlags(index or 1)
                renderStoreItem(first as StoreViewModel, second as Item, c, flags)
            }
            24 -> {
                val c = a as Composer
                val flags = updateChangedFlags(index or 1)
                // The unchecked cast only checks that second is a one-argument function. A
                // function with the wrong parameter or return type fails only when renderSelector
                // calls it.
                @Suppress("UNCHECKED_CAST")
                renderSelector(first as Modifier, second as (Any?) -> Any?, c, flags)
            }
            27 -> {
                val c = a as Composer
                val flags = updateChangedFlags(index or 1)
                renderStream(first as DataStream, second as ListState, c, flags)
            }
            // Kinds 25, 26 (foundation's BoxWithConstraints), 28 (foundation's
            // LazySaveableStateHolderProvider) and the last (foundation's InlineChildren) were moved
            // to ComposeRenderLambdaCopies.kt.
            else -> {}
        }
        // Kinds with no branch fall into the empty else and render nothing.
        return Unit
    }
}
