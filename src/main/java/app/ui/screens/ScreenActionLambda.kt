/*
 * Wraps one screen action as a no-argument function whose four untyped slots mean different things
 * per variant. The variants cover tip reset, item selection and update, checkout, featured guide
 * and location selection, transaction selection, and login code confirmation. Each branch casts
 * the slots to the types it expects, mutates view-model state, often launches a coroutine in the
 * given scope, and returns Unit. A slot of the wrong type fails its cast when the action is
 * invoked, not when it is built.
 */
package app.ui.screens

import androidx.navigation.NavHostController
import android.content.Context
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.signin.AuthManager
import app.signin.SignInConsumer
import app.checkout2.SelectionItem
import app.checkout.ItemSheetCoroutine as CheckoutItemSuspend
import app.checkout.CheckoutViewModel
import app.checkout.CartAction as ItemAction
import app.discover.featured.FeaturedGuideLoadEffect
import app.discover.featured.SuspendEffect
import controller.Screen
import app.pastorders.ui.OrderController
import app.signin2.LoginFlowState
import app.signin2.LoginViewModel
import app.signin2.LoginViewModelAction
import app.order.panel.PanelMode as ColorValue
import app.checkout.ItemSheetCoroutine as RefreshTransactionsSuspend
import app.permission.TransactionsViewModel
import app.compose.lambdas.RequestStates as NotificationsRepository
import app.ui.compose.NotificationsAction
import com.amplifyframework.core.Amplify
import androidx.compose.material.ModalBottomSheetState
import digital.purs.androidpurs.screens.discover.featured.FeaturedGuide
import digital.purs.androidpurs.screens.discover.featured.GuideLocation
import digital.purs.androidpurs.screens.discover.featured.UserInfo
import digital.purs.androidpurs.screens.locations.PursTransaction
import digital.purs.androidpurs.screens.store.Item
import digital.purs.androidpurs.screens.store.StoreMenuData
import digital.purs.androidpurs.screens.store.TippingOption
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import kotlin.jvm.internal.Lambda

class ScreenActionLambda(
    val target: Any?,
    val source: Any?,
    val scope: Any?,
    val extra: Any?,
    val variant: Int
) : Lambda<Any>(0), () -> Any {

    /**
     * Fixes the variant at 0, the tip-reset action, so the slots line up as callback, tip state,
     * amount text and focus manager.
     */
    constructor(
        onTipChanged: (TippingOption) -> Unit,
        tipState: MutableState<*>,
        amountText: MutableState<String>,
        focusManager: FocusManager
    ) : this(onTipChanged, tipState, amountText, focusManager, 0)

    override fun invoke(): Any {
        val unit = Unit
        val h = extra
        val g = scope
        val f = source
        val e = target
        when (variant) {
            0 -> {
                val tippingOption = (f as MutableState<*>).value as TippingOption
                // The copy keeps the first and third components and zeroes the amount. The
                // callback receives it before the text field is cleared and focus is dropped.
                val copy = tippingOption.copy(tippingOption.component1(), 0.0, tippingOption.component3())
                (e as (TippingOption) -> Unit).invoke(copy)
                (g as MutableState<String>).value = ""
                (h as FocusManager).clearFocus()
                return unit
            }
            1 -> {
                val composeScope = g as CoroutineScope
                val item = h as Item
                (e as CheckoutViewModel).onItemSelected(f as ModalBottomSheetState, composeScope, item)
                return unit
            }
            // Variants 2 (an animation state's target update) and 3 (a snapshot observer's read
            // observation) are Compose library code moved to ScreenActionLambdaRest.kt.
            4 -> {
                val checkout = e as CheckoutViewModel
                val sheetState = f as ModalBottomSheetState
                val composeScope2 = g as CoroutineScope
                val item = h as SelectionItem
                // These state writes are made before the coroutine is launched, so they precede
                // any code in it.
                checkout.itemAction.value = ItemAction.ITEM_UPDATE
                val mutableState2 = checkout.cartStore.selectedItemState as MutableState<SelectionItem?>
                mutableState2.value = item
                // The lookup uses the item's menuItemId, and its result is stored as is.
                val itemByVariation = checkout.findItemByVariation(item.menuItemId)
                checkout.selectedItem.value = itemByVariation
                composeScope2.launch(block = CheckoutItemSuspend(sheetState))
                return unit
            }
            5 -> {
                val checkout = e as CheckoutViewModel
                val sheetState = f as ModalBottomSheetState
                val composeScope3 = g as CoroutineScope
                val navController = h as NavHostController
                // Nothing happens while a checkout is in progress. With a non-empty order name, a
                // user with no first bank account (null user info, or a null or empty list) is
                // sent to link one; otherwise the action switches to paying and launches the sheet
                // coroutine. An empty or null name only turns on form errors.
                if (!checkout.isCheckingOut.value) {
                    val customerForm = checkout.customerForm
                    val str = (customerForm.orderName as MutableState<*>).value as CharSequence?
                    if (str != null && str.length != 0) {
                        if ((NotificationsRepository.emptyRequestState.value as UserInfo?)?.bankAccounts?.firstOrNull() == null) {
                            checkout.repository.startPlaidLink("cart", navController)
                        } else {
                            checkout.itemAction.value = ItemAction.PAY_WITH_PURS
                            composeScope3.launch(block = CheckoutItemSuspend(sheetState))
                        }
                    } else {
                        val mutableState4 = customerForm.showErrors as MutableState<Boolean>
                        mutableState4.value = true
                    }
                }
                return unit
            }
            6 -> {
                (e as CoroutineScope).launch { FeaturedGuideLoadEffect(f as OrderController, g as FeaturedGuide, h as ModalBottomSheetState) }
                return unit
            }
            7 -> {
                val locationId = (f as GuideLocation).location_id
                val order = e as OrderController
                val storeMenus = order.storeMenus
                // A location missing from storeMenus, or mapped to null, leaves order and cart
                // state untouched. The coroutine below is launched in both cases.
                if (storeMenus.containsKey(locationId)) {
                    val menuData = storeMenus[locationId] as StoreMenuData?
                    if (menuData != null) {
                        // Order screen, panel mode, cart menu and past-order location are all
                        // pointed at the same locationId. rebuildMenuMaps is called only after
                        // storeMenu.value has been replaced.
                        order.selectedLocationId = locationId
                        order.screen.value = Screen.Order
                        val store = order.uiState
                        store.panelMode.value = ColorValue.StoreMenu
                        val checkout = order.cartManager
                        checkout.previousLocationId = locationId
                        checkout.storeMenu.value = menuData
                        checkout.rebuildMenuMaps()
                        store.pastOrderViewModel.locationId.value = locationId
                    }
                }
                (g as CoroutineScope).launch { SuspendEffect(h as ModalBottomSheetState) }
                return unit
            }
            8 -> {
                val viewModel = e as TransactionsViewModel
                viewModel.selectedTransaction.value = f as PursTransaction
                // Unlike the other launches here, this one runs on Dispatchers.IO.
                val dispatcher = Dispatchers.IO
                val effect3 = RefreshTransactionsSuspend(h as ModalBottomSheetState)
                (g as CoroutineScope).launch(dispatcher, block = effect3)
                return unit
            }
            else -> {
                // This branch runs for every variant not matched above, so the slots must then
                // hold a login view model, a context, a nav controller and an optional keyboard
                // controller.
                val viewModel = e as LoginViewModel
                val context = f as Context
                val navController2 = g as NavHostController
                val loginState = viewModel.loginState
                val otp = (loginState.value as LoginFlowState).otp
                // Confirmation starts only when both the code and the number are non-null and
                // non-blank. The state copy keeps both values and sets its third component to true
                // before the call.
                if (otp != null && !otp.isBlank()) {
                    val number = (loginState.value as LoginFlowState).number
                    if (number != null && !number.isBlank()) {
                        val current = loginState.value as LoginFlowState
                        loginState.value = current.copy(current.component1(), current.component2(), true)
                        val authManager = AuthManager
                        val code = (loginState.value as LoginFlowState).otp ?: ""
                        val phone = (loginState.value as LoginFlowState).number ?: ""
                        val onConfirmed = NotificationsAction(viewModel, context, navController2, 17)
                        val firstAction = LoginViewModelAction(viewModel, 0)
                        val secondAction = LoginViewModelAction(viewModel, 1)
                        // The code goes to Amplify's confirmSignIn with one consumer for success
                        // and one for error, both built from the same callbacks, phone and code in
                        // different orders.
                        Amplify.Auth.confirmSignIn(
                            code,
                            SignInConsumer(onConfirmed, secondAction, phone, code, firstAction),
                            SignInConsumer(code, phone, onConfirmed, secondAction, firstAction)
                        )
                    }
                }
                // The keyboard is hidden on every call, even when confirmation is skipped; a null
                // controller makes this a no-op.
                val keyboardController = h as SoftwareKeyboardController?
                keyboardController?.hide()
                return unit
            }
        }
    }
}
