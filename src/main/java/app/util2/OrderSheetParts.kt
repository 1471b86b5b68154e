@file:OptIn(ExperimentalMaterialApi::class)

package app.util2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.checkout.CheckoutViewModel
import app.ui.buttons.ButtonDirection
import theme.AppFonts
import theme.ColorTokens

/** The order sheet's header: back (only while an order is open), [title] and close. */
@Composable
fun SheetHeader(title: String, showBackButton: Boolean, onBack: () -> Unit, onClose: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (showBackButton) {
            DirectionButton(ButtonDirection.BACK, ColorTokens.iconColor, ColorTokens.surfaceVariant, 0, Modifier.clickable { onBack() })
        }
        Text(
            text = title,
            modifier = Modifier.weight(1f).padding(horizontal = 12.dp),
            fontFamily = AppFonts.primary,
            style = MaterialTheme.typography.h6
        )
        DirectionButton(ButtonDirection.CLOSE, ColorTokens.iconColor, ColorTokens.surfaceVariant, 0, Modifier.clickable { onClose() })
    }
}

/** The current-order tab when the store's menu could not be fetched: the store screen's error and its retry. */
@Composable
fun StoreClosedMessage(viewModel: CheckoutViewModel) {
    StoreScreenContent.ErrorState(viewModel)
}

/** The current-order tab's list: the store's details, featured items and categories, as the store screen shows them. */
fun LazyListScope.storeMenuItems(
    viewModel: CheckoutViewModel,
    modalBottomSheetState: ModalBottomSheetState,
    navHostController: NavHostController,
    listState: LazyListState
) {
    item {
        StoreScreenContent.StoreContent(viewModel, modalBottomSheetState, navHostController, listState)
    }
}

/** Drawn over the order sheet's tabs, as under the store screen's list: the item sheet's error dialog. */
@Composable
fun OrderSheetFooter(viewModel: CheckoutViewModel, modalSheetState: ModalBottomSheetState) {
    ItemSheetHandler(viewModel, modalSheetState)
}
