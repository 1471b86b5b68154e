/*
 * Builds the app's navigation graph from view models and state objects the host creates. It
 * registers the "spinner" entry route itself and hands the others to per-area builder functions,
 * giving each only the objects its routes use. The same CheckoutViewModel, PermissionViewModel and
 * NavHostController go to several builders, so state set on them in one route is seen in the
 * others.
 */
package app.graph

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.currentComposer
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import app.cart.CartScreenState
import app.cart.CartViewModel
import app.checkout.CheckoutViewModel
import app.compose.lambdas.BankLinkViewModel
import app.dialog.DialogState
import app.events.ScreenEvents
import app.navigation.NavigationState
import app.pastorders.ui.OrderController
import app.payment.QRCodePaymentViewModel
import app.permission.PermissionViewModel
import app.rewards.RewardsViewModel
import app.screens.DeepLinkEntryScreen
import app.settings.SettingsViewModel
import app.signin2.AppViewModel
import app.signin2.LoginViewModel
import app.state.BottomBarState
import app.state.LoadingState
import app.store.StoreScreenState
import app.util.SdkFactory

/** Registers the app's routes; each route's body is one of the route lambdas in app.screens. */
fun NavGraphBuilder.storeNavGraph(
    screenEvents: ScreenEvents,
    viewModel: CheckoutViewModel,
    cartScreenState: CartScreenState,
    rewardsViewModel: RewardsViewModel,
    cartViewModel: CartViewModel,
    orderController: OrderController,
    context: Context,
    uri: Uri,
    navController: NavHostController,
    dialogState: DialogState,
    permissionViewModel: PermissionViewModel,
    navigationState: NavigationState,
    appViewModel: AppViewModel,
    qrCodePaymentViewModel: QRCodePaymentViewModel,
    settingsViewModel: SettingsViewModel,
    bankLinkViewModel: BankLinkViewModel,
    storeScreenState: StoreScreenState,
    bottomBarState: BottomBarState,
    loadingState: LoadingState,
    loginViewModel: LoginViewModel,
    lifecycleOwner: LifecycleOwner
) {
    // Built once, with the launch uri and a new SdkFactory, and reused each time the "spinner"
    // route is shown.
    val deepLinkEntry = DeepLinkEntryScreen(
        SdkFactory(), viewModel, appViewModel, qrCodePaymentViewModel, loginViewModel, orderController, context, uri, navController
    )
    composable("spinner") { entry -> deepLinkEntry.invoke(this, entry, currentComposer, 0) }
    bankLinkRoutes(bankLinkViewModel, viewModel, navController)
    paymentRoutes(qrCodePaymentViewModel, navController)
    // storeRoutes also sets navigationState on the checkout view model while the graph is being
    // built, before any store screen is composed.
    storeRoutes(viewModel, navigationState, navController)
    loginRoutes(loginViewModel, navController)
    // homeRoutes keeps its tab-bar state (ScanDataState) for as long as the graph exists.
    homeRoutes(viewModel, permissionViewModel, context, orderController, navController)
    cartRoutes(viewModel, permissionViewModel, context, navController)
    // Besides "notifications", this registers the legal-document, "settings" and "profile" routes.
    alertsRoutes(settingsViewModel, viewModel, navController)
    recoveryRoutes(navController)
    receiptRoutes(navController)
    // One TransactionsViewModel and PinSheetState serve both transaction routes.
    transactionRoutes(navController)
    scanRoutes(permissionViewModel, navController)
    // Three route names lead to the same orders screen, each with its own OrderViewModel for the
    // back-stack entry.
    pastOrdersRoutes(viewModel, navController)
}
