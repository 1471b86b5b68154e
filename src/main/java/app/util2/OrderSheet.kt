/*
 * Builds the order bottom sheet in Compose, with a header, a row of tabs and a footer. OrderScreen
 * reads the selected tab and whether an order is active, then shows the store menu, the past
 * orders or a placeholder text. OrderTabRow and OrderTab draw the tabs and send clicks to the tab
 * view model, which recomposes OrderScreen with the new selection. OrderSheetHost starts the menu
 * load once, then shows a loading screen, the store-closed message or the menu. BackHandler ties a
 * back-press callback to the lifecycle so that system back hides the guide sheet.
 */
@file:OptIn(ExperimentalMaterialApi::class)

package app.util2

import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.checkout.CheckoutViewModel
import app.order.CurrentOrderTab
import app.order.OrderHistoryTab
import app.order.OrderTabState
import app.order.OrderTabsViewModel
import app.order.PastOrdersTab
import app.pastorders.OrderViewModel
import app.signin.AuthManager
import app.ui.theme.BodyFontFamily
import app.ui.theme.Primary
import app.ui.theme.SubtleText
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import kotlinx.coroutines.launch

// Calls onBack for system back presses while enabled.
@Composable
fun BackHandler(enabled: Boolean = true, onBack: () -> Unit) {
    // The callback object is built only once by remember, so rememberUpdatedState lets it call the
    // latest onBack passed in instead of the one from the first composition.
    val currentOnBack by rememberUpdatedState(onBack)
    val backCallback = remember {
        object : OnBackPressedCallback(enabled) {
            override fun handleOnBackPressed() {
                currentOnBack()
            }
        }
    }
    // SideEffect runs after each successful composition, so a change to enabled reaches the
    // existing callback without registering it again.
    SideEffect {
        backCallback.isEnabled = enabled
    }
    // checkNotNull throws IllegalStateException with this message when the composition provides no
    // dispatcher owner.
    val backDispatcher = checkNotNull(LocalOnBackPressedDispatcherOwner.current) {
        "No OnBackPressedDispatcherOwner was provided via LocalOnBackPressedDispatcherOwner"
    }.onBackPressedDispatcher
    val lifecycleOwner = LocalLifecycleOwner.current

    // The effect is keyed on both the lifecycle owner and the dispatcher, so if either changes,
    // onDispose removes the callback and it is added again. Adding it with the lifecycle owner
    // lets the dispatcher call it only while that lifecycle is at least started.
    DisposableEffect(lifecycleOwner, backDispatcher) {
        backDispatcher.addCallback(lifecycleOwner, backCallback)
        onDispose { backCallback.remove() }
    }
}

@Composable
fun OrderSheetHost(
    viewModel: CheckoutViewModel,
    modalBottomSheetState: ModalBottomSheetState,
    navHostController: NavHostController
) {
    // The Unit key runs the load once, when this host enters composition, and not on each
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.loadStoreMenu()
    }
    // Loading wins over the error flag, and the menu shows only when neither flag is set.
    if (viewModel.isLoading.value) {
        FullScreenLoading()
    } else if (viewModel.showErrorDialog.value) {
        StoreClosedMessage(viewModel)
    }
    else {
        OrderModalSheet(viewModel, modalBottomSheetState, navHostController)
    }
}

@Composable
fun OrderModalSheet(
    viewModel: CheckoutViewModel,
    modalBottomSheetState: ModalBottomSheetState,
    navHostController: NavHostController
) {
    // The same list state drives the LazyColumn and is passed into storeMenuItems, so the item
    // builder can read or move the scroll position.
    val listState = rememberLazyListState()
    LazyColumn(state = listState) {
        storeMenuItems(viewModel, modalBottomSheetState, navHostController, listState)
    }
}

@Composable
fun OrderScreen(
    orderViewModel: OrderViewModel,
    guideBottomSheetState: ModalBottomSheetState,
    menuItemBottomSheetState: ModalBottomSheetState,
    navHostController: NavHostController,
    modifier: Modifier = Modifier
) {
    val vm = orderViewModel.orderViewModel
    val selectedTab = vm.selectedTab.value
    // A non-null orderState means an order is active. It picks the title, the back button and the
    // store-name button.
    val isOrderState = vm.pastOrdersViewModel.orderState.value != null
    val tabContentTitle = if (isOrderState) "Order" else "Order History"
    val coroutineScope = rememberCoroutineScope()
    // Enabled by default, so every system back press during this screen hides the guide sheet
    // instead of being handled by other callbacks.
    BackHandler {
        coroutineScope.launch { guideBottomSheetState.hide() }
    }

    Box(modifier = modifier) {
        Column(
            modifier = Modifier.padding(top = 12.dp)
        ) {
            SheetHeader(
                title = tabContentTitle,
                showBackButton = isOrderState,
                onBack = { vm.clearOrder() },
                onClose = { coroutineScope.launch { guideBottomSheetState.hide() } }
            )
            if (isOrderState) {
                // The store name button appears only once the menu has loaded and has a non-null
                // name.
                orderViewModel.storeViewModel.storeMenu.value?.name?.let { name ->
                    ActionButton(
                        text = name,
                        modifier = Modifier
                            .padding(horizontal = 12.dp)
                            .padding(top = 10.dp)
                    )
                }
            }
            Column(modifier = Modifier.fillMaxSize()) {
                OrderTabRow(orderViewModel = vm)

                // Any other OrderTabState shows nothing.
                when (selectedTab) {
                    is CurrentOrderTab -> {
                        OrderSheetHost(
                            viewModel = vm.checkoutViewModel,
                            modalBottomSheetState = menuItemBottomSheetState,
                            navHostController = navHostController
                        )
                    }
                    is PastOrdersTab -> {
                        OrdersContent(orderViewModel, navHostController)
                    }

                    is OrderHistoryTab -> {
                        Text(text = "Past Orders Content")
                    }
                    else -> {}
                }
            }
        }

        // The footer is declared after the column inside the Box, so it is drawn on top of the tab
        // content.
        OrderSheetFooter(viewModel = vm.checkoutViewModel, modalSheetState = menuItemBottomSheetState)
    }
}

@Composable
fun OrderTabRow(orderViewModel: OrderTabsViewModel, modifier: Modifier = Modifier) {
    // This is a var because the list is replaced when no order is active.
    var tabs = orderViewModel.tabs
    // Without an active order the first tab is dropped and the order history tab is added.
    if (orderViewModel.pastOrdersViewModel.orderState.value == null) {
        // The tab list must hold at least one entry here. For example, [A, B, C] becomes [B, C,
        // OrderHistoryTab].
        tabs = tabs.subList(1, tabs.size) + OrderHistoryTab
    }
    // indexOf matches by equality against the possibly adjusted list, so the index follows the
    // tabs actually drawn.
    val selectIdx = tabs.indexOf(orderViewModel.selectedTab.value)

    TabRow(
        selectedTabIndex = selectIdx,
        modifier = modifier,
        backgroundColor = MaterialTheme.colors.background,
        indicator = { tabPositions ->
            TabRowDefaults.Indicator(Modifier.tabIndicatorOffset(tabPositions[selectIdx]))
        },
        divider = {}
    ) {
        tabs.forEach { tab ->
            OrderTab(tab, orderViewModel)
        }
    }
}

@Composable
fun OrderTab(tab: OrderTabState, viewModel: OrderTabsViewModel, modifier: Modifier = Modifier) {
    // Selection is decided by equality with the view model's current tab, not by position.
    val selected = viewModel.selectedTab.value == tab

    // Clicking calls select, which changes selectedTab and so switches the content shown by
    // OrderScreen. A disabled tab ignores clicks.
    Tab(
        selected = selected,
        onClick = {
            viewModel.select(tab)
        },
        modifier = modifier,
        enabled = tab.enabled,
        text = { Text(tab.label) },
        selectedContentColor = Primary,
        unselectedContentColor = Color.Gray
    )
}

@Composable
fun OrdersContent(orderViewModel: OrderViewModel, navHostController: NavHostController) {
    val viewModel = orderViewModel.orderViewModel.pastOrdersViewModel
    // Keyed on orderState, so past orders load on the first composition and again whenever
    // orderState changes.
    LaunchedEffect(viewModel.orderState.value) {
        viewModel.loadPastOrders()
    }
    // Sign-in state is read during composition, so this branch changes only when something else
    // triggers a recomposition.
    if (AuthManager.isSignedOut()) {
        Text(
            text = "Please sign in to see your past orders. \uD83D\uDE43",
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 32.dp),
            color = SubtleText,
            fontFamily = BodyFontFamily,
            textAlign = TextAlign.Center
        )
    } else {
        // isRefreshing starts false and this code never changes it. Pulling down calls refresh on
        // the past-orders view model.
        val refresh = rememberSwipeRefreshState(false)
        SwipeRefresh(state = refresh, onRefresh = { viewModel.refresh() }, modifier = Modifier.fillMaxSize()) {
            OrderContent(viewModel, orderViewModel, navHostController)
        }
    }
}
