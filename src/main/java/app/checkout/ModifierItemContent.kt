/*
 * Routes a checkout view model and a bottom sheet state to one of four composables by id. Id 0
 * draws itemImageOrPlaceholder, 1 draws showFilteredItems, 2 draws showBottomSheet, and any other
 * id draws actionButton. itemImageOrPlaceholder, showBottomSheet and actionButton are import
 * aliases for itemHeader, BottomSheetScreen and StoreScreenColumn.
 */
package app.checkout

import androidx.compose.runtime.Composable
import app.util2.StoreScreenColumn as actionButton
import app.util2.itemHeader as itemImageOrPlaceholder
import app.util2.BottomSheetScreen as showBottomSheet
import app.util2.showFilteredItems

@Composable
fun ModifierItemContent(id: Int,
                                                      viewModel: CheckoutViewModel,
                                                      modifierItem: androidx.compose.material.ModalBottomSheetState) {
        // Negative ids fail every inequality test, so they also end at actionButton.
        if (id != 0) {
                if (id != 1) {
                    if (id != 2) {
                        actionButton(viewModel, modifierItem)
                    } else {
                        showBottomSheet(
                            viewModel,
                            modifierItem
                        )
                    }
                } else {
                    showFilteredItems(
                        viewModel,
                        modifierItem
                    )
                }
        } else {
                itemImageOrPlaceholder(viewModel, modifierItem)
        }
}
