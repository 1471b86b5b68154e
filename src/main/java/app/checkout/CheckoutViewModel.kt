/*
 * Holds the state and actions for a store's menu, item sheet, cart and payment, kept as Compose
 * state that the screens read. A fetched menu is stored in storeMenu, and rebuildMenuMaps turns it
 * into id lookups. Cart syncing, sold-out checks, prices and totals all read those lookups, so the
 * maps must be rebuilt after each new menu. The cart is cartStore.cartSelection, which is replaced
 * with a copy on every change. A Google Pay payment runs through requestGooglePayment and
 * onGooglePayResult, and checkout builds the order body, with paymentGate.canRequestPayment closed
 * while a request is out. Many taps are passed to small action classes that take this view model
 * and a kind number.
 */
package app.checkout

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.focus.FocusRequester
import digital.purs.androidpurs.screens.store.ModifierObjects
import kotlin.math.max
import app.navigation.NavigationState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import app.cart.CartManager
import app.checkout2.CartItemUpdater
import app.checkout2.GooglePayReadinessCheck
import app.checkout2.PostCustomerSelectionBody
import app.checkout2.PostCustomerSelectionPursPayment
import app.checkout2.PostDraftCustomerSelectionBody
import app.checkout2.PursCard
import app.checkout2.Selection
import app.checkout2.SelectionItem
import app.compose.lambdas.BankLinkViewModel
import app.compose.lambdas.RequestStates
import app.eula.ProfileScreenState
import app.eula2.EventTracker
import app.order.ui.ActionLambda
import app.gate.PaymentGate
import app.payment.PaymentRequests
import app.payment.PaymentsConfig
import app.payment.TippingState
import app.promotions.Promotions
import app.signin.ActionCallback
import app.signin.AuthManager
import app.signin.PursApiClient
// storeSelector: app.sso.ServiceAdapter is an R8 merge of library copies that is not built; the field is only read.
import app.tipping.TippingController
import app.util2.CrashLogger
import digital.purs.androidpurs.screens.pastOrders.RecentlyOrderedItem
import digital.purs.androidpurs.screens.store.Item
import digital.purs.androidpurs.screens.store.Modification
import digital.purs.androidpurs.screens.store.StoreMenuData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import java.util.UUID
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.wallet.PaymentDataRequest
import java.math.BigDecimal
import java.math.RoundingMode
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * cartSource supplies the promotions list, the first promotion sent with an order and the discount
 * in calculateTotal; setPaymentType empties its promotions.
 */
@OptIn(ExperimentalMaterialApi::class)
class CheckoutViewModel(
    val repository: BankLinkViewModel, val cartSource: PromotionViewModel
) : ViewModel() {

    /**
     * Read only by updatePaymentMethods: while it is false and PURS is supported, that method can
     * switch the payment type to PURS.
     */
    var pursSelected: Boolean = false
    /**
     * Stays null until generateSessionId sets it to 32 hex characters.
     */
    var sessionId: String? = null

    val orderState = PromotionViewModel()

    /**
     * Every state here uses neverEqualPolicy, so each write notifies readers even when it stores
     * an equal value. Writing a copy back to cartSelection therefore always refreshes the screens.
     * The cart starts as an empty Selection with zero tax and tip amounts.
     */
    val cartStore = CartManager().apply {
        cartSelection = mutableStateOf<Selection?>(value = Selection(), policy = neverEqualPolicy())
        selectedItemState = mutableStateOf<SelectionItem?>(value = null, policy = neverEqualPolicy())
        isActive = mutableStateOf(value = false, policy = neverEqualPolicy())
        tippingState = TippingState()
        // Tax in cents; calculateTotal adds it to the subtotal.
        _taxAmount = mutableIntStateOf(0)
        locationName = mutableStateOf(value = "", policy = neverEqualPolicy())
        // checkout sends this value as reward_points_redeemed, calculateTotal scales it and
        // subtracts it, and setPaymentType resets it to 0.
        tipAmount = mutableIntStateOf(0)
    }

    /**
     * canRequestPayment works as a gate: requestGooglePayment closes it before asking Google Pay,
     * and checkout's early exits open it again.
     */
    val paymentGate = PaymentGate()

    val storeSelector = Any()
    val customerForm = ProfileScreenState()
    val inputField = TipInputField()
    val tippingController = TippingController()
    /**
     * Only read by initServiceType, which returns at once when this is true.
     */
    var initialized: Boolean = false

    /**
     * Set by loadOrderData when asked to remember the location, and by orderAgain.
     */
    var previousLocationId: String = ""

    /**
     * Null until fetchStoreMenu decodes a menu. A failed fetch or decode leaves the previous value
     * in place.
     */
    val storeMenu: MutableState<StoreMenuData?> =
        mutableStateOf<StoreMenuData?>(value = null, policy = neverEqualPolicy())

    val isLoading =
        mutableStateOf(value = false, policy = neverEqualPolicy())

    /**
     * These map variation id to variation, modifier id to modifier, and item id to image URL. Only
     * rebuildMenuMaps fills them, so they stay empty until a menu is loaded. If syncCartWithMenu
     * runs while they are empty, it removes every cart line.
     */
    val variationMap = SnapshotStateMap<String, Modification>()
    val modifierMap = SnapshotStateMap<String, Modification>()
    val imageUrlMap = SnapshotStateMap<String, String?>()


    /**
     * Set to true by checkout just before the order coroutine is launched.
     */
    val isPaymentInProgress = mutableStateOf<Boolean>(value = false, policy = neverEqualPolicy())

    val isPaymentSheetOpen =
        mutableStateOf(value = false, policy = neverEqualPolicy())

    val itemAction =
        mutableStateOf(value = CartAction.ITEM_UPDATE, policy = neverEqualPolicy())

    val quantity = mutableStateOf(value = 0, policy = neverEqualPolicy())
    val paymentType =
        mutableStateOf(value = PaymentType.GOOGLE_PAY, policy = neverEqualPolicy())

    val isEnabled =
        mutableStateOf(value = true, policy = neverEqualPolicy())

    val isCheckingOut =
        mutableStateOf(value = false, policy = neverEqualPolicy())
    val isSubmitting = mutableStateOf(value = false, policy = neverEqualPolicy())
    val showError =
        mutableStateOf<Boolean>(value = false, policy = neverEqualPolicy())
    val showErrorDialog = mutableStateOf(
        value = false, policy = neverEqualPolicy()
    )
    val errorMessage = mutableStateOf(
        value = "something went wrong", policy = neverEqualPolicy()
    )
    val modalType =
        mutableStateOf(value = ModalType.STANDARD, policy = neverEqualPolicy())
    val selectedItem =
        mutableStateOf<Item?>(value = null, policy = neverEqualPolicy())
    val isRefreshing =
        mutableStateOf<Boolean>(value = false, policy = neverEqualPolicy())
    /**
     * Payment method names as strings. They are compared with "GOOGLE_PAY" and "PURS" and, in
     * loadCart, with PaymentType names.
     */
    var supportedPaymentMethods: MutableList<String> = ArrayList()

    /** CartAlertDialog's flag and message (its buttons close it); the cart's errors show through CartDialogs. */
    val showAlert = mutableStateOf(false)
    val alertMessage = mutableStateOf("")

    val isDialogVisible = mutableStateOf(
        value = false, policy = neverEqualPolicy()
    )
    /**
     * Orders that addRecentlyOrderedItems held back because the cart already holds items from
     * another store. The list is cleared once orders replace the cart.
     */
    val pendingItems = SnapshotStateList<RecentlyOrderedItem>()


    /**
     * Raised by addItemToCart when the menu's store differs from the store of a non-empty cart.
     */
    val showLocationDialog =
        mutableStateOf(value = false, policy = neverEqualPolicy())

    /**
     * Keeps only cart lines whose menuItemId is a known variation, removes modifiers that are
     * unknown or sold out, and refreshes each line's imageUrl from imageUrlMap by the line's id.
     * Example: with three lines, one of whose variation has left the menu, two lines are written
     * back.
     */
    fun syncCartWithMenu() {
        val items = cartStore.cartSelection.value?.items
        val selectedItems =
            cartStore.cartSelection?.value?.items?.filter { item ->
                variationMap.containsKey(key = item.menuItemId)
            }?.map { item ->
                val availableModifiers = item.modifiers.filter { modId ->
                    val modifier = modifierMap[modId]
                    modifier != null && !modifier.soldOut
                }
                item.copy(
                    modifiers = availableModifiers, imageUrl = imageUrlMap[item.id]
                )
            }
        // The old and rebuilt lists are compared by equality. Any difference, including a new
        // image URL alone, shows the "menu has changed" error. A null selection gives null on both
        // sides, so no error is shown.
        if (items != selectedItems) {
            modalType.value = ModalType.STANDARD
            errorMessage.value = "The menu has recently changed and some items were either changed or removed"
            showError.value = true
        }
        cartStore.cartSelection.value =
            cartStore.cartSelection.value?.copy(items = selectedItems ?: emptyList())
    }

    /**
     * orders must not be empty, because the first entry supplies the store id and name. When the
     * cart's selection is null, nothing happens.
     */
    fun addRecentlyOrderedItems(
        orders: List<RecentlyOrderedItem>, clearCart: Boolean
    ) {
        cartStore.cartSelection?.value?.let { cartSelection ->
            if (cartSelection.purs_location_id == orders.get(index = 0).purs_location_id) {
                val updatedItems = cartSelection.items.toMutableList()
                updatedItems.addAll(elements = orders.map { order ->
                    order.selectedItem.copy(uuid = UUID.randomUUID())
                })
                cartStore.cartSelection.value = cartSelection.copy(items = updatedItems)
                cartStore.locationName.value = orders.get(index = 0).location_name
            } else {
                // For a different store, if clearCart is false and the cart is not empty, the
                // orders wait in pendingItems and the cart is left unchanged. Otherwise the orders
                // replace the cart.
                if (!clearCart && cartSelection.items.isNotEmpty()) {
                    pendingItems.addAll(orders) // Preserve existing items
                    return
                }
                cartStore.setCart(
                    item = orders.get(index = 0).location_name, id = orders.get(index = 0).purs_location_id, cl = orders.map { order ->
                        order.selectedItem.copy(uuid = UUID.randomUUID())
                    })
                pendingItems.clear()
            }
        }
    }

    /**
     * With no menu, the old maps are kept. Otherwise all three maps are cleared and refilled, so
     * ids that left the menu disappear. When an id appears twice, the later entry overwrites the
     * earlier one.
     */
    fun rebuildMenuMaps() {

        if (storeMenu.value == null) {
            return
        }
        variationMap.clear()
        modifierMap.clear()
        imageUrlMap.clear()

        storeMenu.value?.menu?.variations?.map { variationMap.put(it.id, it) }
        storeMenu.value?.menu?.modifiers?.map { modifierMap.put(it.id, it) }
        storeMenu.value?.menu?.categories?.forEach { category ->
            category.items.map { item -> imageUrlMap.put(item.id, item.image_url) }
        }
    }

    /**
     * Loads the menu's tipping options (null when no menu is loaded), then recomputes the tip from
     * the current subtotal and the option already chosen. The result depends on the cart contents
     * at the moment of the call.
     */
    fun updateTipping() {
        val tippingOptions = storeMenu.value?.tipping_options
        cartStore.setTippingOptions(opts = tippingOptions)
        cartStore.updateTipping(
            subtotal = cartStore.calculateSubtotal(
                modifierMap = modifierMap, variationMap = variationMap
            ), selectedOption = cartStore.tippingState.selectedOptionState.value
        )
    }

    /**
     * Changing the method closes the payment sheet, resets the reward amount and empties the
     * promotions. calculateTotal's discount also takes the payment type.
     */
    fun setPaymentType(payType: PaymentType) {
        paymentType.value = payType
        isPaymentSheetOpen.value = false
        cartStore.tipAmount.intValue = 0
        cartSource.promotions.value = emptyList()
    }

    // Flags the cart when a variation or modifier of any cart item is sold out.
    fun hasUnavailableItems(): Boolean {
        val items = cartStore.cartSelection.value?.items ?: return false
        // Ids missing from the maps count as available, because null soldOut is not true. A line
        // is unavailable when its variation or any one of its modifiers is marked sold out.
        val unavailable = items.any { item ->
            variationMap[item.menuItemId]?.soldOut == true ||
                item.modifiers.any { modId -> modifierMap[modId]?.soldOut == true }
        }
        // The error sheet is raised here as a side effect, so a caller that gets true needs no
        // message of its own.
        if (unavailable) {
            errorMessage.value = "Some items in your cart are currently unavailable. Please review your cart before proceeding with the order"
            showError.value = true
        }
        return unavailable
    }

    companion object {
        /**
         * Uses the menu's payment methods, or both "GOOGLE_PAY" and "PURS" when the menu lists
         * none. Then it picks a type. Google Pay is chosen when RequestStates.emptyRequestState
         * holds null and Google Pay is listed, or when PURS is not listed. Otherwise PURS is
         * chosen if pursSelected is false. In every other case the current type stays. Example:
         * ["PURS"] with pursSelected false gives PURS; ["GOOGLE_PAY"] gives GOOGLE_PAY.
         */
        fun updatePaymentMethods(viewModel: CheckoutViewModel) {
            val supportedMethods = viewModel.storeMenu.value?.supported_payment_methods
            val methods =
                if (supportedMethods != null && !supportedMethods.isNullOrEmpty()) {
                    supportedMethods as MutableList<String>
                } else {
                    mutableListOf("GOOGLE_PAY", "PURS")
                }
            viewModel.supportedPaymentMethods = methods
            val defaultLoginStrategy = RequestStates.emptyRequestState
            when {
                (defaultLoginStrategy.value == null && viewModel.supportedPaymentMethods.contains(element = "GOOGLE_PAY")) || !viewModel.supportedPaymentMethods.contains(element = "PURS") -> {
                    viewModel.setPaymentType(payType = PaymentType.GOOGLE_PAY)
                }

                !viewModel.pursSelected && viewModel.supportedPaymentMethods.contains(element = "PURS") -> {
                    viewModel.setPaymentType(payType = PaymentType.PURS)
                }
            }
        }

        /**
         * Launches ModalSheetCoroutine on the given sheet in the caller's scope. addItemToCart
         * calls this as its last step.
         */
        fun showModalSheet(
            sheetState: ModalBottomSheetState,
            scope: CoroutineScope,
        ) {
            scope.launch(block = ModalSheetCoroutine(sheetState = sheetState))
        }

        /**
         * Returns null for a null item. Otherwise it prices the item's first variation, which must
         * exist: it returns "" when that variation or its price is unknown, and the formatPrice
         * text of the price otherwise.
         */
        fun formatVariationPrice(viewModel: CheckoutViewModel, selectedItem: Item?): String? {
            return selectedItem?.let { item ->
                val priceInt =
                    viewModel.variationMap[item.variations[0]]?.price?.toString()?.let {
                        formatPrice(
                            price = it
                        )
                    }
                priceInt ?: ""
            }
        }

        /**
         * Treats price as a count of cents in digits and places the decimal point before the last
         * two characters. Examples: "5" gives "$0.05", "42" gives "$0.42", "1999" gives "$19.99".
         * An empty string gives "$" with the sign and "" without it. The text is not checked or
         * rounded.
         */
        fun formatPrice(price: String, showDollarSign: Boolean = true): String {
            val digitsOnly = price
            val length = digitsOnly.length
            var formattedPrc = when {
                length == 1 -> {
                    "0.0$digitsOnly"
                }

                length == 2 -> {
                    "0.$digitsOnly"
                }

                length > 2 -> {
                    val cents = digitsOnly.substring(
                        startIndex = 0, endIndex = length - 2
                    )
                    val dollars = digitsOnly.substring(
                        startIndex = length - 2, endIndex = length
                    )
                    "$cents.$dollars"
                }

                else -> ""
            }
            if (showDollarSign) {
                formattedPrc = "$$formattedPrc"
            }
            return formattedPrc
        }
    }

    /**
     * Computes the total in cents: subtotal plus tax, minus the discount for the current payment
     * type, minus the scaled reward amount, floored at 0, plus the cart's tip.
     */
    fun calculateTotal(): Int {
        val cl: CartManager = cartStore
        val modifierMap: SnapshotStateMap<String, Modification> = this.modifierMap
        val variationMap: SnapshotStateMap<String, Modification> = this.variationMap

        val subtotal = cl.calculateSubtotal(modifierMap, variationMap)
        val tax = cl._taxAmount.value
        val tips = cl.cartSelection.value?.tip ?: 0
        val paymentMethod = paymentType.value
        val discount =
            cartSource.calculateDiscount(paymentMethod, modifierMap, variationMap, cl)

        val floatValue =
            cl.tipAmount.value.toFloat()
        // The reward amount is multiplied by AuthManager.progress and truncated toward zero.
        // Example: 250 × 0.5 gives 125.
        val tipAmount = (floatValue * AuthManager.progress.floatValue).toInt()

        val calculatedTotal = (subtotal + tax) - discount - tipAmount
        // The floor comes before the tip is added, so discounts never cut into the tip. Example:
        // subtotal 1000, tax 80, discount 1200 and tip 150 give 0 + 150 = 150. With discount 200
        // and a scaled reward of 0, the same cart gives 880 + 150 = 1030.
        return (if (calculatedTotal < 0) 0 else calculatedTotal) + tips
    }

    /**
     * Searches categories and items in menu order and returns the first item that lists the
     * variation id. The sequence stops at the first match. Returns null when there is no menu or
     * no match.
     */
    fun findItemByVariation(
        variationID: String,
    ): Item? =
        storeMenu.value?.menu?.categories?.asSequence()?.map { category ->
            category.items
        }?.flatten()?.find { item ->
            val isMatchingVariation = item.variations.any { variationId ->
                variationId == variationID
            }
            isMatchingVariation

        }

    fun refreshCartItemNames() {
        val items =
            cartStore.cartSelection.value?.items?.firstOrNull()
        // Only the first line is checked. If its name or id is null, every line's id and name are
        // reloaded from the menu. Lines whose variation matches no item get null for both.
        if (items?.name == null || items.id == null) {
            val updatedItems = cartStore.cartSelection.value?.items?.toMutableList()
            updatedItems?.indices?.forEach { index ->
                val matchingItem =
                    findItemByVariation(
                        variationID = updatedItems[index].menuItemId
                    )
                updatedItems[index] = updatedItems[index].copy(
                    id = matchingItem?.id, name = matchingItem?.name
                )
            }
            cartStore.cartSelection.value =
                cartStore.cartSelection.value?.copy(items = updatedItems?.toList() ?: emptyList())
        }
    }

    /**
     * A promotion is kept when it is for the current store or has no store. When PURS is not among
     * supportedPaymentMethods, every promotion is removed and an empty Promotions is returned.
     */
    fun filterAvailableStores(promotions: Promotions, currentStoreID: String): Promotions {
        val filteredPromotions = promotions.items.filter { promotion ->
            val isVendorRestrictedToCurrentStore =
                promotion.locationId == currentStoreID || promotion.locationId == null
            supportedPaymentMethods.contains(element = "PURS") && isVendorRestrictedToCurrentStore
        }
        return Promotions(items = filteredPromotions)
    }

    fun onItemSelected(
        sheetState: ModalBottomSheetState,
        scope: CoroutineScope,
        item: Item,
    ) {
        // Opening an item sheet from the menu always starts in update mode.
        itemAction.value = CartAction.ITEM_UPDATE
        val cl = cartStore
        cl.setCurrentItem(item = item)
        selectedItem.value = item

        val selectedItemState = cl.selectedItemState
        // After setCurrentItem fills the selected line, its menuItemId moves to the item's first
        // variation that is known and not sold out. Unknown variations are skipped, because null
        // is not false. If no variation qualifies, the line keeps its id.
        selectedItemState.value?.let { newSelectedItem ->
            val updatedSelectedItem = newSelectedItem.copy(
                menuItemId = item.variations.firstOrNull { variationId ->
                    variationMap.get(key = variationId)?.soldOut == false
                } ?: newSelectedItem.menuItemId)
            selectedItemState.value = updatedSelectedItem
        }
        // ItemSheetCoroutine runs only after the selected line has been prepared.
        scope.launch(block = ItemSheetCoroutine(sheetState = sheetState))
    }

    fun initServiceType() {
        if (this.initialized) {
            return
        }
        val cl = cartStore
        val serviceZones = storeMenu.value?.service_zones
        // Uses the menu's first service zone, or "Takeout" when there is no menu or no zone. The
        // location id is set even when it is null.
        val serviceType: String = serviceZones?.firstOrNull() ?: "Takeout"
        cl.setServiceType(serviceType = serviceType)
        cl.setLocationId(locationId = this.storeMenu.value?.id)
    }

    /**
     * Returns true only when every variation is known and marked sold out. An unknown variation
     * makes the item available. An item with no variations counts as sold out.
     */
    fun isItemSoldOut(item: Item): Boolean {
        item.variations.forEach { variationId ->
            if (variationMap[variationId]?.soldOut != true) {
                return false
            }
        }
        return true
    }

    fun getCustomerName(): String {
        val viewModel = customerForm
        // A blank or null name falls back to the signed-in phone digits, and then to a fixed
        // placeholder.
        return if (viewModel.dataSource.value.isNullOrBlank()) {
            AuthManager.getPhoneDigits() ?: "no_name_or_phone"
        } else {
            viewModel.dataSource.value ?: "name error"
        }
    }

    /**
     * Builds the order body for the chosen payment type and passes it to LoadOrderCoroutine.
     * Google Pay needs a non-empty card nonce, and both types need a non-empty cart.
     */
    fun checkout(cardData: String?, navHostController: NavHostController, context: Context) {
        val cl = paymentGate

        val paymentType2 =paymentType.value
        // Early exits reopen the payment gate; these first two cases also show the generic error
        // sheet.
        if (cardData.isNullOrEmpty() && paymentType2 == PaymentType.GOOGLE_PAY) {
            cl.canRequestPayment = true
            errorMessage.value = "Oops! Something went wrong."
            modalType.value = ModalType.STANDARD
            showError.value = true
            return
        }

        val tipAmount = cartStore
        val cartSelection = tipAmount.cartSelection.value
        val orderItems = cartSelection?.items
        if (orderItems.isNullOrEmpty()) {
            cl.canRequestPayment = true
            errorMessage.value = "Oops! Something went wrong."
            modalType.value = ModalType.STANDARD
            showError.value = true
            return
        }
        // The name is stored on the selection before the body is built, so the order carries it.
        tipAmount.setCustomerName(name = getCustomerName())

        val pos = Json { ignoreUnknownKeys = true }
        // Re-read after the customer name has been set on the selection
        val selection = tipAmount.cartSelection.value ?: return

        // A Google Pay body carries the nonce as a PursCard. A PURS body carries only the
        // selection. Both carry the first promotion's id as a one-item list, or an empty list, and
        // the reward amount.
        val paymentData = when (paymentType.value) {

            PaymentType.GOOGLE_PAY -> {
                if (cardData == null) {
                    cl.canRequestPayment = true
                    return
                }
                val pursCard = PursCard(
                    nonce = cardData
                )
                val firstPromotion = cartSource.getFirstPromotion()
                val promotionId = firstPromotion?.promotionId?.let { promotionId ->
                    listOf(promotionId)
                } ?: emptyList()
                PostCustomerSelectionBody(
                    card = pursCard,
                    selection = selection,
                    promotion_ids = promotionId,
                    reward_points_redeemed = tipAmount.tipAmount.value
                )
            }

            PaymentType.PURS -> {
                val firstPromotion = cartSource.getFirstPromotion()
                val promotionId = firstPromotion?.promotionId?.let { listOf(it) } ?: emptyList()
                PostCustomerSelectionPursPayment(
                    selection = selection,
                    promotion_ids = promotionId,
                    reward_points_redeemed = tipAmount.tipAmount.value
                )
            }

            else -> null
        }

        // The JSON is encoded from the concrete body type. A payment type other than GOOGLE_PAY or
        // PURS gives null here, which reopens the payment gate and stops.
        val encodedData = when (val payment = paymentData) {
            is PostCustomerSelectionBody -> {
                pos.encodeToString(
                    PostCustomerSelectionBody.serializer(),
                    payment
                )
            }

            is PostCustomerSelectionPursPayment -> {

                pos.encodeToString(
                    PostCustomerSelectionPursPayment.serializer(),
                    payment
                )
            }

            else -> null
        }

        if (encodedData == null) {
            cl.canRequestPayment = true
            return
        }
        isPaymentInProgress.value = true
        // The order request runs off the main thread. LoadOrderCoroutine receives this view model,
        // the context and the navigation controller to act on the result.
        viewModelScope.launch(
            Dispatchers.Default,
            block = LoadOrderCoroutine(encodedData, this, context, navHostController)
        )
    }

    /**
     * Stores the customer name, wraps the selection as a draft body and hands its JSON element to
     * TaxCalculationCoroutine on Dispatchers.Default. loadCart calls this only when the store has
     * tax enabled. With no selection, nothing is sent.
     */
    fun submitOrder() {
        val customerName = getCustomerName()
        val cl = cartStore
        cl.setCustomerName(name = customerName)
        val draftSelection = cl.cartSelection.value ?: return
        val requestBody = PostDraftCustomerSelectionBody(selection = draftSelection)
        val pos = Json { ignoreUnknownKeys = true }

        val serializedBody = pos.encodeToJsonElement(
            PostDraftCustomerSelectionBody.serializer(),
            requestBody
        )

        viewModelScope.launch(
            Dispatchers.Default,
            block = TaxCalculationCoroutine(this, serializedBody, pos)
        )

    }

    /**
     * Fetches the store's location JSON and decodes it into storeMenu. The decoder ignores unknown
     * keys, so added server fields do not fail the decode.
     */
    suspend fun fetchStoreMenu(id: String) {
        val menuJson = PursApiClient.fetchLocation(
            locationId = id,
            onFailure = {
                StoreActionsLambda(7, this@CheckoutViewModel).invoke(); failedAttempts.value += 1
            },
            onSuccess = ActionCallback.NO_OP
        ) ?: return

        val cl = storeMenu
        val pos = Json { ignoreUnknownKeys = true }
        try {
            val menuJsonString = menuJson.toString()
            val menuData = pos.decodeFromString(
                StoreMenuData.serializer(), menuJsonString
            )
            cl.value = menuData
        } catch (error: Exception) {
            // A decode error also leaves the previous menu. It raises the error dialog, counts a
            // failed attempt and sends the error to the crash reporter when one is set.
            showErrorDialog.value = true
            failedAttempts.value += 1
            error.printStackTrace()
            val crashReporter = CrashLogger.reporter
            crashReporter?.report(
                error = error,
                message = "there was an error fetching/serializing the menu. if this is a json error I recommend checking to see if the menu was changed recently"
            )
        }
        cl.toString()
    }

    fun refreshMenu(applicationContext: Context, isLoading: Boolean) {
        // LoadPromotionsCoroutine runs on Dispatchers.Default; isLoading is passed through to it.
        viewModelScope.launch(
            Dispatchers.Default,
            block = LoadPromotionsCoroutine(
                viewModel = this, applicationContext = applicationContext, isLoading = isLoading
            )
        )
    }

    /** The order sheet's current-order tab: the menu of [previousLocationId] is fetched unless it is current. */
    suspend fun loadStoreMenu() {
        // The loading flag is raised and any old error dialog is hidden before the fetch starts,
        // so a retry shows progress rather than the old error.
        isLoading.value = true
        showErrorDialog.value = false
        kotlinx.coroutines.withContext(Dispatchers.IO) { refreshMenuCoroutine() }
    }

    fun addItemToCart(
        scope: CoroutineScope,
        snackbarHostState: SnackbarHostState,
        bottomSheetState: ModalBottomSheetState,
        isFromCheckoutScreen: Boolean
    ) {
        val selectedItem = selectedItem.value
        val cl2 = cartStore

        // A modifier group fails when its min is above 0 and fewer modifiers are chosen, or when
        // its max is above 0 and more are chosen. A max of 0 or less means no upper limit.
        // Example: with min 1 and max 2, choosing 0 or 3 fails and choosing 1 or 2 passes. With
        // min 0 and max 0, any count passes.
        val invalidModifierGroup = selectedItem?.modifer_objects?.firstOrNull { modifierGroup ->
            val selectedModifiers =
                cl2.countSelected(groupId = modifierGroup)
            val minSelectionsRequired = modifierGroup.min

            val isValidSelection = selectedModifiers >= minSelectionsRequired
            val isWithinMaxLimit =
                (if (modifierGroup.max > 0) modifierGroup.max else Int.MAX_VALUE) >= selectedModifiers

            !(minSelectionsRequired <= 0 || isValidSelection) || !isWithinMaxLimit

        }

        // The first failing group is shown in a snackbar by ModifierUpdateNoticeCoroutine, and
        // nothing is added.
        if (invalidModifierGroup != null) {
            scope.launch(
                block = ModifierUpdateNoticeCoroutine(
                    snackbarHostState = snackbarHostState, group = invalidModifierGroup
                )
            )
            return
        }

        val cartSelection = cl2.cartSelection.value
        val cartLocationId = cartSelection?.purs_location_id
        val selectedLocationId = storeMenu.value?.menu?.purs_location_id
        val isDifferentLocation = cartLocationId != selectedLocationId
        val cl3 = cl2.cartSelection

        // A different store blocks the add only when the cart has lines. An empty cart from
        // another store is taken over, and its location id is overwritten further down.
        if (isDifferentLocation && !cl3.value?.items.isNullOrEmpty()) {
            showLocationDialog.value = true
            return
        } else {

            val storeName = storeMenu.value?.name
            val cl4 = cl2.selectedItemState

            if (!isFromCheckoutScreen) {
                val clrs = cl3
                val cartItems = clrs.value?.items


                val itemsCopy = cartItems?.toMutableList()
                // Counts cart lines that share the selected line's uuid. The line is added only
                // when the count is 0, so adding the same line again does not duplicate it. With a
                // null selection, nothing is added.
                val cartItemCount = clrs?.value?.items?.let { cartItems ->
                    cl4.value?.uuid.let {
                        cartItems.filter { item ->
                            item.uuid == cl4.value?.uuid
                        }.size
                    }
                }

                if (cartItemCount == 0 &&  itemsCopy !=null) {
                    val selectionItem = cl4.value
                    if (selectionItem != null) {
                        itemsCopy.add(element = selectionItem)
                    }
                    val items = clrs.value
                    clrs.value = items?.copy(items = itemsCopy.toList())
                }
                val properties = mapOf(
                    Pair(
                        first = "ItemName", second = cl4.value?.name ?: "no name"
                    ), Pair(
                        first = "LocationName",
                        second = storeName ?: "no location name"
                    )
                )
                EventTracker.recordEventWithProperties(
                    eventName = "ItemAddedToCart", properties = properties
                )

            } else {
                val items = cl3.value?.items
                val updatedItems = items?.toMutableList()

                // From the checkout screen, the line being edited replaces the cart line with the
                // same uuid instead of being appended.
                val itemIndex = updatedItems?.indexOfFirst { item ->
                    item.uuid == cl4.value?.uuid
                } ?: -1
                if (updatedItems != null && cl4.value !=null) {
                    updatedItems[itemIndex] = cl4.value!!
                    val items2 = cl3.value
                    cl3.value = items2?.copy(items = updatedItems.toList())
                }

                val properties = mapOf(
                    Pair("ItemName", cl4.value?.name ?: "no name"), Pair(
                        first = "LocationName", second = storeName ?: "no location name"
                    )
                )
                EventTracker.recordEventWithProperties(
                    eventName = "ItemUpdatedFromCheckoutScreen", properties = properties
                )

            }
            // After an add from the menu, setCurrentItem runs again for the same item, and the
            // cart takes the menu's store id and name.
            if (!isFromCheckoutScreen) {
                selectedItem?.let {
                    cl2.setCurrentItem(item = it) // Update selected item
                }
                cl3.value?.purs_location_id = storeMenu.value?.menu?.purs_location_id
                cl2.locationName.value = storeMenu.value?.name ?: ""
            }
            // The sheet is updated the same way in both paths.
            Companion.showModalSheet(sheetState = bottomSheetState, scope = scope)
            return
        }
    }

    /**
     * When rememberLocation is true, the cart's store id becomes previousLocationId and
     * customerForm.moduleRequested is set. The nickname is fetched only when no name is held.
     * LoadMenuCoroutine is launched, then refreshMenu runs with isLoading false.
     */
    fun loadOrderData(applicationContext: Context, rememberLocation: Boolean) {
        val viewModel = customerForm
        if (rememberLocation) {
            cartStore.cartSelection.value?.purs_location_id?.let { locationId ->
                previousLocationId = locationId
            }
            viewModel.moduleRequested = true
        }
        if (viewModel.dataSource.value.isNullOrEmpty()) {
            viewModel.fetchNickname()
        }
        viewModelScope.launch(
            block = LoadMenuCoroutine(
                viewModel = this, applicationContext = applicationContext
            )
        )
        refreshMenu(applicationContext = applicationContext, false)
    }

    /** Failed menu fetches so far; the store's error screen offers a restart after more than three. */
    val failedAttempts = mutableStateOf(0)

    /** The tab bar's state, handed over when the store routes are registered. */
    var navigationState: NavigationState? = null

    /** Whether the menu search is open (the search bar and sheet read it). */
    val isSearchOpen = mutableStateOf(false)

    /** Whether the item sheet's note editor is shown. */
    val showNoteEditor = mutableStateOf(false)

    /** Opens the menu search: StoreActionsLambda kind 6 raises orderState.hasError, the search's open flag. */
    fun openSearch() = StoreActionsLambda(6, this).invoke()

    /** The search's CANCEL: kind 8 clears the query (orderState.message) and closes the search. */
    fun onCancel() = StoreActionsLambda(8, this).invoke()

    /** The search field's edit: the query is kept in orderState.message. */
    fun onSearchChanged(item: String) {
        orderState.message.value = item
    }

    /** The search sheet passes its open flag (orderState.hasError) on each change. */
    fun onPromotionChanged(errorState: Boolean) {
        isSearchOpen.value = errorState
    }

    /** Puts the last placed order back into the cart for its store and opens the cart. */
    fun orderAgain(navHostController: NavHostController) {
        // Nothing happens without a saved order. previousLocationId is set to the order's store so
        // that the next menu load fetches that store.
        val order = tippingController.savedOrder.value ?: return
        previousLocationId = order.purs_location_id
        // The saved lines replace the cart with new UUIDs, so they are separate from any earlier
        // copies.
        cartStore.setCart(
            item = order.location_name, id = order.purs_location_id,
            cl = order.selection.items.map { it.copy(uuid = UUID.randomUUID()) }
        )
        navHostController.navigate("cart")
    }

    /** Instant App: sends the user to the store listing to install the full app. */
    fun promptInstall(activity: Activity) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName))
        activity.startActivity(intent)
    }

    /** The item sheet's "+" and "-": the quantity never drops below 1. */
    fun incrementQuantity() = StoreActionsLambda(1, this).invoke()

    fun decrementQuantity() = StoreActionsLambda(0, this).invoke()

    /** Chooses the item's variation (order/ui ActionLambda kind 15); a sold-out variation can't be chosen. */
    fun addOrSubtractModification(modification: Modification) = ActionLambda(15, modification, this).invoke()

    /** A checkbox row's tap (ModificationClickAction 0): adds or removes the modifier; sold-out ones are left. */
    fun toggleModifier(modification: Modification?, pursModifierID: String, objects: ModifierObjects) =
        ModificationClickAction(0, modification, this, pursModifierID, objects).invoke()

    /** A radio row's tap (ModificationClickAction 1): the modifier replaces the group's choice. */
    fun selectModifier(modification: Modification?, pursModifierID: String, objects: ModifierObjects) =
        ModificationClickAction(1, modification, this, pursModifierID, objects).invoke()

    /** Each time the item sheet closes its list goes back to the top and the note editor closes. */
    suspend fun onSheetVisibilityChanged(sheetState: ModalBottomSheetState, listState: LazyListState) {
        // Only a hidden sheet triggers the reset, so the scroll position and the note editor are
        // kept while the sheet stays open.
        if (!sheetState.isVisible) {
            showNoteEditor.value = false
            listState.scrollToItem(0)
        }
    }

    /** The item sheet's note field (TippingSelectionLambda kind 0). */
    fun updateNote(note: String) = TippingSelectionLambda(this, 0).invoke(note)

    fun openNoteEditor(context: Context) {
        // Only raises the flag. Focus and the keyboard follow in onNoteEditorShown once the editor
        // is shown.
        showNoteEditor.value = true
    }

    /** Focuses the note field and brings up the keyboard. */
    fun onNoteEditorShown(context: Context, focusRequester: FocusRequester) {
        // Focus is requested first so that the activity has a focused view for showSoftInput. No
        // keyboard appears when the context is not an Activity or no view has focus.
        focusRequester.requestFocus()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        (context as? Activity)?.currentFocus?.let { imm.showSoftInput(it, 0) }
    }

    /** Closes the note editor and the keyboard; the note is already in the item being edited. */
    fun saveNote(context: Context) {
        // The keyboard is hidden through the focused view's window token. When no view is focused,
        // only the editor flag changes.
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        (context as? Activity)?.currentFocus?.let { imm.hideSoftInputFromWindow(it.windowToken, 0) }
        showNoteEditor.value = false
    }

    fun generateSessionId() {
        // A UUID's 36-character text without its four dashes leaves 32 hex characters.
        val replace = UUID.randomUUID().toString().replace("-", "")
        sessionId = replace
    }

    // The cart screen's state (util2/CheckoutScreens).
    val isPaymentMenuExpanded = mutableStateOf(false)
    val isServiceZoneMenuExpanded = mutableStateOf(false)
    val showConfirmDialog = mutableStateOf(false)
    val isGooglePayReady = paymentGate.isGooglePayReady

    /**
     * Prepares the cart of the store shown: the signed-in user's details (the payment picker offers
     * the linked bank from them), location, payment methods, tips and, where the store has tax, the
     * tax draft.
     */
    fun loadCart(context: Context) {
        // Launched before the menu check, so the user's details load even when no menu is held.
        viewModelScope.launch(Dispatchers.IO) { AuthManager.startRequest() }
        val menu = storeMenu.value ?: return
        cartStore.setLocationId(menu.id)
        // A menu without payment methods gives an empty list here, unlike updatePaymentMethods,
        // which falls back to both methods.
        supportedPaymentMethods = (menu.supported_payment_methods ?: emptyList()).toMutableList()
        // The type switches to PURS only when the current type's name is not listed and PURS is.
        // Example: ["PURS"] with GOOGLE_PAY chosen switches to PURS. An empty list keeps the
        // current type.
        if (!supportedPaymentMethods.contains(paymentType.value.name) && supportedPaymentMethods.contains(PaymentType.PURS.name)) {
            paymentType.value = PaymentType.PURS
        }
        updateTipping()
        // A null tax_enabled counts as off, so no tax draft is requested.
        if (menu.tax_enabled == true) submitOrder()
    }

    /** Asks Google Pay whether the user can pay with it; the answer lands in isGooglePayReady. */
    fun checkGooglePayAvailability(activity: Activity) {
        viewModelScope.launch(block = GooglePayReadinessCheck(this, activity))
    }

    fun onSheetVisibilityChanged(visible: Boolean, context: Context) {
        // Records whether the payment sheet is open. setPaymentType also closes it.
        isPaymentSheetOpen.value = visible
    }

    /** The item sheet's back button and back key: the sheet closes (SheetDismissLambda). */
    fun closeSheet(scope: CoroutineScope, sheetState: ModalBottomSheetState) = SheetDismissLambda(this, scope, sheetState, 1).invoke()

    fun selectServiceZone(zone: String) {
        // Picking a zone sets it on the cart and closes both the zone menu and the confirm dialog.
        cartStore.setServiceType(zone)
        isServiceZoneMenuExpanded.value = false
        showConfirmDialog.value = false
    }

    fun changeServiceZone() {
        // Replaces the confirm dialog with the zone menu.
        showConfirmDialog.value = false
        isServiceZoneMenuExpanded.value = true
    }

    fun confirmServiceZone() {
        showConfirmDialog.value = false
    }

    fun editItem(item: SelectionItem) {
        // Puts the cart line into the item state in update mode. addItemToCart, called from the
        // checkout screen, then writes it back over the line with the same uuid.
        itemAction.value = CartAction.ITEM_UPDATE
        cartStore.selectedItemState.value = item
    }

    /** Adds a copy of the line (CartItemUpdater kind 0); the chosen tip is applied again. */
    fun duplicateItem(item: SelectionItem) = CartItemUpdater(this, item, 0).invoke()

    /** Removes the line (CartItemUpdater kind 1); the chosen tip is applied again. */
    fun removeItem(item: SelectionItem) = CartItemUpdater(this, item, 1).invoke()

    fun confirmPayment() {
        // Only closes the alert.
        showAlert.value = false
    }

    fun checkout(navHostController: NavHostController) {
        // Unlike the checkout that takes card data, this overload only closes the alert.
        showAlert.value = false
    }

    /**
     * The Google Pay logo's tap (click/MultiClickListener kind 3, out of the build for its Plaid
     * kinds): asks Google Pay for the cart's total. Google Pay's sheet comes back as the resolution
     * of the request's failure and is launched with [launcher]; its result goes to onGooglePayResult.
     */
    fun requestGooglePayment(launcher: ActivityResultLauncher<IntentSenderRequest>) {
        // The guards run in this order: unavailable items (which raise their own error), an empty
        // name, a closed gate, and an empty cart. Each one returns before the gate is touched.
        if (hasUnavailableItems()) return
        val form = customerForm
        // A null or empty name shows the form errors and does not start a payment.
        if ((form.dataSource.value?.length ?: 0) == 0) {
            form.showErrors.value = true
            return
        }
        val gate = paymentGate
        if (!gate.canRequestPayment) return
        val items = cartStore.cartSelection.value?.items
        if (items.isNullOrEmpty()) return
        val total = calculateTotal()
        // The gate is closed before the request is built, so a second tap cannot start a second
        // payment request while this one is out.
        gate.canRequestPayment = false
        // Any JSONException while building the request sends no payment request.
        val request = try {
            val request = PaymentRequests.baseRequest
            val cardMethod = PaymentRequests.cardPaymentMethod()
            val tokenization = JSONObject()
            tokenization.put("type", "PAYMENT_GATEWAY")
            tokenization.put("parameters", JSONObject(PaymentsConfig.gatewayParameters as Map<*, *>))
            cardMethod.put("tokenizationSpecification", tokenization)
            request.put("allowedPaymentMethods", JSONArray().put(cardMethod))
            // Cents to a two-decimal price: a total of 1999 becomes "19.99" (half-even rounding).
            val centsToString = BigDecimal(total).divide(PaymentRequests.centsDivisor)
                .setScale(2, RoundingMode.HALF_EVEN).toString()
            val transactionInfo = JSONObject()
            transactionInfo.put("totalPrice", centsToString)
            transactionInfo.put("totalPriceStatus", "FINAL")
            transactionInfo.put("countryCode", "US")
            transactionInfo.put("currencyCode", "USD")
            request.put("transactionInfo", transactionInfo)
            request.put("merchantInfo", PaymentRequests.merchantInfo)
            val shippingParameters = JSONObject()
            shippingParameters.put("phoneNumberRequired", false)
            shippingParameters.put("allowedCountryCodes", JSONArray(listOf("US")))
            request.put("shippingAddressParameters", shippingParameters)
            // The request asks Google Pay for a US shipping address without a phone number.
            request.put("shippingAddressRequired", true)
            request
        } catch (e: JSONException) {
            return
        }
        val task = gate.paymentsClient.loadPaymentData(PaymentDataRequest.fromJson(request.toString()))
        // A resolvable failure carries Google Pay's sheet, which is launched and leaves the gate
        // closed. Success or any other failure reopens the gate for another try.
        task.addOnCompleteListener { done ->
            (done.exception as? ResolvableApiException)?.let {
                launcher.launch(IntentSenderRequest.Builder(it.resolution).build())
            } ?: run { gate.canRequestPayment = true }
        }
    }

    /** Google Pay's sheet answered: checkout/StoreOrderCallback turns its payment data into a nonce and pays. */
    fun onGooglePayResult(result: ActivityResult, navHostController: NavHostController, context: Context) {
        StoreOrderCallback(this, navHostController, context, 2).invoke(result)
    }
}
