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
import app.navigation.AppNavGraph
import app.navigation.NavigationState
import app.pastorders.ui.OrderController
import app.payment.QRCodePaymentViewModel
import app.permission.PermissionViewModel
import app.rewards.RewardsViewModel
import app.scan.ScanDataState
import app.screens.DeepLinkEntryScreen
import app.screens.PaymentRouteContent
import app.screens.StartupScreenRoute
import app.screens.RoutedScreenContent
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
    val deepLinkEntry = DeepLinkEntryScreen(
        SdkFactory(), viewModel, appViewModel, qrCodePaymentViewModel, loginViewModel, orderController, context, uri, navController
    )
    composable("spinner") { entry -> deepLinkEntry.invoke(this, entry, currentComposer, 0) }

    // The tab bar (Discover, Scan, Wallet); its tab and scan-sheet state live as long as the graph.
    val scanDataState = ScanDataState()
    val tabBar = StartupScreenRoute(
        AppNavGraph("spinner"), viewModel, permissionViewModel, context, orderController, scanDataState, navController
    )
    composable("customTabBar") { entry -> tabBar.invoke(this, entry, currentComposer, 0) }

    // The wallet (home) screen on its own.
    val locationList = PaymentRouteContent(permissionViewModel, navController, 0)
    composable("location_list") { entry -> locationList.invoke(this, entry, currentComposer, 0) }
    val pinLogin = RoutedScreenContent(loginViewModel, navController, 0)
    val login = RoutedScreenContent(loginViewModel, navController, 1)
    val otpLogin = RoutedScreenContent(loginViewModel, navController, 2)
    composable("login") { entry -> login.invoke(this, entry, currentComposer, 0) }
    composable("login/{previousScreen}") { entry -> login.invoke(this, entry, currentComposer, 0) }
    // The one-time-code step: the sign-in's custom challenge (auth a_2 kind 6) opens it.
    composable("otp_code_login") { entry -> otpLogin.invoke(this, entry, currentComposer, 0) }
    composable("pin_code_login") { entry -> pinLogin.invoke(this, entry, currentComposer, 0) }
}
