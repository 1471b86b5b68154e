package app.pastorders.ui

import android.content.Context
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.request.RequestStatus
import app.signin.AuthManager
import app.checkout.CheckoutViewModel
import app.compose.lambdas.BankLinkViewModel
import app.order.panel.PanelMode
import app.order.ui.OrderMode
import app.pastorders.OrderViewModel
import controller.Screen
import digital.purs.androidpurs.screens.discover.featured.FeaturedGuide
import digital.purs.androidpurs.screens.discover.featured.GuideLocation
import digital.purs.androidpurs.screens.pastOrders.RecentlyOrderedItem
import digital.purs.androidpurs.screens.store.StoreMenuData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The home and Discover screens' view model, sharing the cart of [cartManager]. */
class OrderController(
    private val repository: BankLinkViewModel,
    val cartManager: CheckoutViewModel
) : ViewModel() {
    val uiState = OrderControllerState(OrderViewModel(cartManager))

    /** The Discover tab's mode. */
    val selectedOption: MutableState<OrderMode> = mutableStateOf(OrderMode.Order)

    /** What the Discover tab shows; it opens on the guides. */
    val screen: MutableState<Screen> = mutableStateOf(Screen.Main)

    /** The Discover guide whose sheet is open. */
    val selectedGuide: MutableState<FeaturedGuide?> = mutableStateOf(null)

    /**
     * GET /location's menu for each store of the open guide, by location id: a present key means
     * its fetch has finished (null when it failed).
     */
    val storeMenus: SnapshotStateMap<String, StoreMenuData?> = mutableStateMapOf()

    /** The height of a featured guide's card (and of its loading placeholder). */
    val guideCardHeight: Dp = 240.dp

    /** The rewards card's corner radius and the height of its top row (points or promo card). */
    val cardCornerRadius: Dp = 16.dp
    val cardHeight: Dp = 130.dp

    /** Whether the rewards card is opened to list what each milestone gives. */
    val rewardsExpanded: MutableState<Boolean> = mutableStateOf(false)

    /** The checkout drafts waiting for the user's answer over the Discover tab. */
    val checkout = CheckoutDrafts()

    /** The store id of the guide store whose menu Discover shows (Screen.Order). */
    var selectedLocationId: String? = null

    /** One entry per item of the orders kept on the phone ("recentOrders"), newest first. */
    val recentlyOrdered = mutableStateListOf<RecentlyOrderedItem>()

    /** The orders that the orders' count header counts (pastorders ScreenLambda kind 0); order/ui ActionLambda kind 5 hands them on. */
    val items = OrderItems()

    /** The recently-ordered list reads [recentlyOrdered] by this name. */
    val recentlyOrderedItems: List<RecentlyOrderedItem> get() = recentlyOrdered

    /**
     * The Discover tab appears: the recently ordered items are read from the phone, and the guides
     * are asked for again when the last request failed.
     */
    fun init(context: Context) {
        viewModelScope.launch { RecentOrdersLoader(this@OrderController, context).load() }
        if (AuthManager.guideState.value == RequestStatus.ERROR) {
            viewModelScope.launch(Dispatchers.IO) { AuthManager.fetchUserGuides() }
        }
    }

    /**
     * The "Recently ordered" header was tapped. The recovered code keeps no trace of what it opens
     * (no screen reads a request for it), so it does nothing here.
     */
    fun onSeeMoreClick() {
    }

    /** The guide sheet's content appears; with no guide chosen there is nothing to show, so it closes. */
    @OptIn(ExperimentalMaterialApi::class)
    suspend fun onGuideSheetShown(sheetState: ModalBottomSheetState) {
        if (selectedGuide.value == null) sheetState.hide()
    }

    /** Explore's back: the Discover tab goes back to the guides. */
    fun onBack() {
        screen.value = Screen.Main
    }

    /** Explore's top bar: back to the list of stores (the guides). */
    fun onStores() {
        screen.value = Screen.Main
    }

    /** Closes the checkout-drafts prompt without using them. */
    fun dismissCheckoutDrafts() {
        checkout.pendingDrafts.clear()
    }

    /** The prompt over the Discover tab for the drafts left from an earlier checkout. */
    @androidx.compose.runtime.Composable
    fun onCheckoutDrafts(pendingDrafts: List<String>) {
        androidx.compose.material.Text("${pendingDrafts.size} unfinished checkout(s)")
    }
}

/** Checkout drafts (order ids) left unfinished; Discover offers them until dismissed. */
class CheckoutDrafts {
    val pendingDrafts = mutableStateListOf<String>()
}

/** A list of orders handed on whole. */
class OrderItems {
    private val items = mutableStateListOf<Any?>()

    val size: Int get() = items.size

    /** Replaces the items with [list]; with [append] the list is added after them. */
    fun submit(list: List<*>, append: Boolean) {
        if (!append) items.clear()
        items.addAll(list)
    }
}

/** The past-orders and store-menu loaders name the controller by this name. */
typealias PhoneSignUpViewModel = OrderController

/** The screen state that the home screens and the past-orders list share. */
class OrderControllerState(val pastOrderViewModel: OrderViewModel) {
    /** The layout of the Discover tab's bottom panel. */
    val panelMode: MutableState<PanelMode> = mutableStateOf(PanelMode.Standard)
}
