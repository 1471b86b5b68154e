/*
 * Wraps TransactionDetailsSheet so the transactions screen's sheet content takes the view model
 * and sheet state through one composable.
 */
package app.permission

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import app.cards.ui.TransactionDetailsSheet

/** The transactions screen's bottom sheet: the selected transaction's details. */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun TransactionDetailContent(viewModel: TransactionsViewModel, bottomSheetState: ModalBottomSheetState) {
    TransactionDetailsSheet(viewModel, bottomSheetState)
}
