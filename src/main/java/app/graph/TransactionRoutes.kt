package app.graph

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import app.cards.ui.transactionsRoute
import app.permission.TransactionsViewModel
import sheets.PinSheetState

/**
 * The transactions routes: "transactions" (the home screen's button) and "payment_activity" (after
 * a QR payment) both list the user's transactions; a row opens its details sheet.
 */
internal fun NavGraphBuilder.transactionRoutes(navController: NavHostController) {
    // The list, the selection and the PIN sheet live as long as the graph.
    val viewModel = TransactionsViewModel()
    val pinSheetState = PinSheetState()
    composable("transactions") { transactionsRoute(viewModel, navController, pinSheetState) }
    composable("payment_activity") { transactionsRoute(viewModel, navController, pinSheetState) }
}
