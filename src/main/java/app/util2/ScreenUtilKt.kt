/*
 * Hosts the store's navigation graph and converts between epoch milliseconds and smithy Instants.
 * StoreScreenContent creates each view model and state holder once with remember, so they survive
 * recomposition. It passes all of them, together with the navigation controller, context and
 * lifecycle owner, into storeNavGraph inside a NavHost. Several objects are shared: one
 * BankLinkViewModel and one PromotionState feed several view models. OrderController and
 * NavigationState are built from earlier ones, so the creation order matters.
 */
package app.util2

import android.app.Activity
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalView
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import app.compose.lambdas.BankLinkViewModel
import app.cart.CartScreenState
import app.cart.CartViewModel
import app.checkout.CheckoutViewModel
import app.checkout.PromotionViewModel as PromotionState
import app.dialog.DialogState
import app.events.ScreenEvents
import app.graph.storeNavGraph
import app.signin2.AppViewModel
import app.signin2.LoginViewModel
import app.navigation.NavigationState
import app.pastorders.ui.OrderController
import app.payment.QRCodePaymentViewModel
import app.permission.PermissionViewModel
import app.rewards.RewardsViewModel
import app.settings.SettingsViewModel
import app.state.BottomBarState
import app.state.LoadingState
import app.store.StoreScreenState
import aws.smithy.kotlin.runtime.time.Instant
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

@Composable
fun StoreScreenContent(startDestination: String = "spinner", uri: Uri) {
    // Sets the status bar colour to white on every composition of this screen.
    val activity = LocalView.current.context as Activity
    activity.window.statusBarColor = Color.White.toArgb()
    val navController = rememberNavController()
    // PermissionViewModel and CheckoutViewModel receive this same instance, so both work on one
    // promotion state.
    val promotionState = remember { PromotionState(0) }
    val apiClient = remember { BankLinkViewModel() }
    val storeViewModel = remember { PermissionViewModel(apiClient, promotionState) }
    val cartViewModel = remember { CartViewModel() }
    val viewModel = remember { CheckoutViewModel(apiClient, promotionState) }
    val accountViewModel = remember { AppViewModel() }
    val ordersViewModel = remember { QRCodePaymentViewModel(apiClient) }
    val bottomBarState = remember { BottomBarState(24, false) }
    // Keyed on bottomBarState, so a fresh false visibility state is assigned only when that
    // instance changes, which here is on first composition.
    remember(bottomBarState) { bottomBarState.visible = mutableStateOf(false) }
    val settingsViewModel = remember { SettingsViewModel() }
    val cartScreenState = remember { CartScreenState() }
    val storeScreenState = remember { StoreScreenState() }
    val rewardsViewModel = remember { RewardsViewModel(apiClient) }
    val loadingState = remember { LoadingState(1) }
    // Depends on the CheckoutViewModel above, and NavigationState in turn depends on this
    // controller, so these lines must stay in this order.
    val paymentViewModel = remember { OrderController(apiClient, viewModel) }
    val navigationState = remember { NavigationState(paymentViewModel) }
    val loginViewModel = remember { LoginViewModel() }
    val screenEvents = remember { ScreenEvents(14) }
    val dialogState = remember { DialogState(14) }
    val lifecycleOwner = LocalLifecycleOwner.current
    val context = LocalContext.current

    NavHost(
        navController = navController,
        startDestination = startDestination,
        modifier = Modifier.background(MaterialTheme.colors.surface)
    ) {
        // Arguments are positional, so their order must match storeNavGraph's parameter list.
        storeNavGraph(
            screenEvents,
            viewModel,
            cartScreenState,
            rewardsViewModel,
            cartViewModel,
            paymentViewModel,
            context,
            uri,
            navController,
            dialogState,
            storeViewModel,
            navigationState,
            accountViewModel,
            ordersViewModel,
            settingsViewModel,
            apiClient,
            storeScreenState,
            bottomBarState,
            loadingState,
            loginViewModel,
            lifecycleOwner
        )
    }
}

/**
 * Splits milliseconds into whole seconds plus the remainder as nanoseconds. Example: 1500 gives 1
 * s and (1500 − 1000) × 1000000 = 500000000 ns.
 */
fun millisToInstant(millis: Long): Instant {
    val seconds = millis / 1000
    return Instant.fromEpochSeconds(seconds, ((millis - 1000 * seconds) * 1000000).toInt())
}

/**
 * Drops sub-millisecond precision: 1 s plus 999999 ns gives 1000 ms.
 */
fun Instant.instantToMillis(): Long =
    epochSeconds * 1000 + nanosecondsOfSecond / 1000000

/**
 * Positive when other is later. Example: 1000 ms to 2500 ms gives 1500 ms.
 */
fun Instant.millisBetween(other: Instant): Duration =
    (other.instantToMillis() - instantToMillis()).toDuration(DurationUnit.MILLISECONDS)
