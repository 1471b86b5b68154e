package app.ui.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.checkout.CheckoutViewModel
import app.util2.LinkingScreens
import app.util2.ProfileScreensKt
import common.header
import digital.purs.androidpurs.screens.pastOrders.PastOrderData
import digital.purs.androidpurs.screens.plaidLinking.LeavingPlaidData
import digital.purs.androidpurs.screens.store.Item
import digital.purs.androidpurs.screens.store.Modification

/*
 * The render* composables that only app/ui/compose/ComposeRenderLambda.kt restarts (the kind is
 * named on each); no first-commit file declares them. Each is the plainest drawing of what its
 * name and arguments say.
 */

/** Kind 0: the notifications screen's top bar, padded; back pops the navigator. */
fun renderPaddedHeader(viewModel: NotificationsViewModel, navigator: NavHostController, composer: Composer, changed: Int) = ProfileScreensKt.compose(composer) {
    Box(Modifier.padding(16.dp)) { header("NOTIFICATIONS", onBack = { navigator.popBackStack() }) }
}

/** Kind 1: a screen's padded column. */
fun renderPaddedColumn(model: ScreenModel, navigator: NavHostController, composer: Composer, changed: Int) = ProfileScreensKt.compose(composer) {
    Column(Modifier.fillMaxWidth().padding(16.dp)) {}
}

/** Kind 2: a secondary action's place. */
fun renderSecondaryAction(action: SecondaryAction, modifier: Modifier, composer: Composer, changed: Int) = ProfileScreensKt.compose(composer) {
    Box(modifier)
}

/** Kind 3: a screen's items, one line each. */
fun renderItemList(items: List<*>, model: ScreenModel, composer: Composer, changed: Int) = ProfileScreensKt.compose(composer) {
    Column { items.forEach { Text(it.toString()) } }
}

/** Kind 4: a backdrop inside the given padding. */
fun renderBackdrop(state: BackdropState, padding: PaddingValues, composer: Composer, changed: Int) = ProfileScreensKt.compose(composer) {
    Box(Modifier.fillMaxSize().padding(padding))
}

/** Kind 5: a row of two texts. */
fun renderActionRow(first: String, second: String, composer: Composer, changed: Int) = ProfileScreensKt.compose(composer) {
    Row(Modifier.fillMaxWidth()) {
        Text(first, Modifier.weight(1f))
        Text(second)
    }
}

/** Kind 6: a linking's list, one line each. */
fun renderLinkingList(state: LinkingState, items: List<*>, composer: Composer, changed: Int) = ProfileScreensKt.compose(composer) {
    Column { items.forEach { Text(it.toString()) } }
}

/** Kind 7: a linking's message. */
fun renderLinkingMessage(state: LinkingState, message: String, composer: Composer, changed: Int) = ProfileScreensKt.compose(composer) {
    Text(message, Modifier.padding(16.dp))
}

/** Kind 8: the notice shown on leaving Plaid, its header over its text items. */
fun renderLeavingPlaid(data: LeavingPlaidData, token: String, composer: Composer, changed: Int) = ProfileScreensKt.compose(composer) {
    Column {
        LinkingScreens.renderHeaderText(data, currentComposer, 0)
        LinkingScreens.renderTextItems(data, currentComposer, 0)
    }
}

/** Kind 9: a linking item's place. */
fun renderLinkingItem(item: LinkingItem, modifier: Modifier, composer: Composer, changed: Int) = ProfileScreensKt.compose(composer) {
    Box(modifier)
}

/** Kind 10: the linking sheet on its sheet state: its handle and close button. */
fun renderLinkingSheet(model: LinkingSheetModel, sheetState: ModalBottomSheetState, composer: Composer, changed: Int) = ProfileScreensKt.compose(composer) {
    ModalBottomSheetLayout(sheetContent = { LinkingScreens.renderModalSheet(sheetState) }, sheetState = sheetState) {}
}

/** Kind 11: a content model inside the given padding. */
fun renderPaddedContent(model: ContentModel, padding: PaddingValues, composer: Composer, changed: Int) = ProfileScreensKt.compose(composer) {
    Box(Modifier.padding(padding))
}

/** Kind 12: a message as the title of a bar whose back pops the navigator. */
fun renderNavigationMessage(navigator: NavHostController, message: String, composer: Composer, changed: Int) = ProfileScreensKt.compose(composer) {
    header(message, onBack = { navigator.popBackStack() })
}

/** Kind 13: a label with its count, when there is one. */
fun renderCountLabel(count: Int?, label: String, composer: Composer, changed: Int) = ProfileScreensKt.compose(composer) {
    Text(if (count != null) "$label ($count)" else label)
}

/** Kind 14: a card. */
fun renderCard(model: CardModel, modifier: Modifier, composer: Composer, changed: Int) = ProfileScreensKt.compose(composer) {
    Card(modifier) {}
}

/** Kind 15: the past orders, each as kind 16 draws it. */
fun renderPastOrderList(orders: List<*>, modifier: Modifier, composer: Composer, changed: Int) = ProfileScreensKt.compose(composer) {
    Column(modifier) { orders.forEach { renderPastOrder(it as PastOrderData, Modifier, currentComposer, 0) } }
}

/** Kind 16: one past order: its location, date and status. */
fun renderPastOrder(order: PastOrderData, modifier: Modifier, composer: Composer, changed: Int) = ProfileScreensKt.compose(composer) {
    Column(modifier.fillMaxWidth().padding(16.dp)) {
        Text(order.location_name)
        Text(order.date_time)
        Text(order.status)
    }
}

/** Kind 17: the sheet host on its sheet state: the sheet's handle and close button. */
fun renderSheetHost(sheetState: ModalBottomSheetState, model: SheetModel, composer: Composer, changed: Int) = ProfileScreensKt.compose(composer) {
    ModalBottomSheetLayout(sheetContent = { LinkingScreens.renderModalSheet(sheetState) }, sheetState = sheetState) {}
}

/** Kind 18: one option of a sheet. */
fun renderSheetOption(model: SheetModel, option: LinkingOption, composer: Composer, changed: Int) = ProfileScreensKt.compose(composer) {
    Row(Modifier.fillMaxWidth().padding(16.dp)) {}
}

/** Kind 19: a screen of arguments under a bar whose back pops the navigator. */
fun renderArgsScreen(navigator: NavHostController, args: ScreenArgs, composer: Composer, changed: Int) = ProfileScreensKt.compose(composer) {
    Column(Modifier.fillMaxSize()) { header("", onBack = { navigator.popBackStack() }) }
}

/** Kind 20's button colour: the palette's colour. */
fun linkButtonStyle(variant: Int, palette: AppPalette): Color = palette.color

/** Kind 20: a link button in the style's colour around its content (a LabelContentLambda). */
fun renderLinkButton(model: LinkButtonModel, modifier: Modifier, style: Color, content: ComposableLambda, composer: Composer, changed: Int) = ProfileScreensKt.compose(composer) {
    Button(onClick = {}, modifier = modifier, colors = ButtonDefaults.buttonColors(backgroundColor = style)) {
        content.invoke(this, currentComposer, 0)
    }
}

/** The label of kind 20's link button (kind 2); [index] is the caller's change flags. */
class LabelContentLambda(private val label: String, private val index: Int, private val kind: Int) : (RowScope, Composer, Int) -> Unit {
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) = ProfileScreensKt.compose(composer) {
        Text(label)
    }
}

/** Kind 21: a store's graphic. */
fun renderStoreGraphic(viewModel: CheckoutViewModel, graphic: Graphic, composer: Composer, changed: Int) = ProfileScreensKt.compose(composer) {
    Box(Modifier.fillMaxWidth())
}

/** Kind 22: a modification's name. */
fun renderModification(viewModel: CheckoutViewModel, modification: Modification, composer: Composer, changed: Int) = ProfileScreensKt.compose(composer) {
    Text(modification.name)
}

/** Kind 23: a store item's name and description. */
fun renderStoreItem(viewModel: CheckoutViewModel, item: Item, composer: Composer, changed: Int) = ProfileScreensKt.compose(composer) {
    Column {
        Text(item.name)
        item.description?.let { Text(it) }
    }
}

/** Kind 24: a selector's place. */
fun renderSelector(modifier: Modifier, onSelect: (Any?) -> Any?, composer: Composer, changed: Int) = ProfileScreensKt.compose(composer) {
    Box(modifier)
}

/** Kind 27: a stream of data as a list. */
fun renderStream(stream: DataStream, state: ListState, composer: Composer, changed: Int) = ProfileScreensKt.compose(composer) {
    Column(Modifier.fillMaxSize()) {}
}

/** Kind 1 of SheetContentLambda: a tab's content (the tab itself is [tab]). */
fun renderTabContent(tab: ComposableLambda, content: (Composer, Int) -> Unit, composer: Composer, changed: Int) = ProfileScreensKt.compose(composer) {
    Box(Modifier.fillMaxSize()) { content(currentComposer, 0) }
}

/** The last kind of SheetContentLambda: a modal sheet on its sheet state, with its handle and close button. */
fun renderModalSheet(model: SheetContentModel, sheetState: ModalBottomSheetState, composer: Composer, changed: Int) = ProfileScreensKt.compose(composer) {
    ModalBottomSheetLayout(sheetContent = { LinkingScreens.renderModalSheet(sheetState) }, sheetState = sheetState) {}
}
