/*
 * Registers three destinations: an automatic Plaid launch, a PIN set-up screen and a terms screen.
 * The last two share one BankLinkViewModel and differ only by the kind number given to
 * ScreenContentRoute.
 */
package app.graph

import androidx.compose.runtime.currentComposer
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import app.checkout.CheckoutViewModel
import app.compose.lambdas.BankLinkViewModel
import app.pastorders.MultiLambda
import app.screens.ScreenContentRoute
import app.util2.ComposeUtils

/** The bank-link routes: Plaid (or the bank's own site), then the PIN set-up and the terms. */
internal fun NavGraphBuilder.bankLinkRoutes(
    bankLinkViewModel: BankLinkViewModel,
    viewModel: CheckoutViewModel,
    navController: NavHostController
) {
    composable("auto_launch_plaid") { ComposeUtils.showPlaidLinking(bankLinkViewModel, viewModel, navController) }
    // Both route lambdas are built once, when the graph is built, and every visit to their routes
    // reuses them.
    val pinSetup = ScreenContentRoute(bankLinkViewModel, navController, 0)
    val tosScreen = ScreenContentRoute(bankLinkViewModel, navController, 1)
    composable(MultiLambda.PIN_SETUP_ROUTE) { entry -> pinSetup.invoke(this, entry, currentComposer, 0) }
    composable("tos_screen") { entry -> tosScreen.invoke(this, entry, currentComposer, 0) }
}
