package app.ui.screens

import T1.C_2
import android.content.Context
import androidx.compose.ui.platform.i0_2
import app.signin.AuthManager
import app.signin.SignInConsumer
import app.checkout2.SelectionItem
import app.checkout.CheckoutItemSuspend
import app.checkout.CheckoutViewModel
import app.checkout.ItemAction
import app.discover.featured.FeaturedGuideLoadEffect
import app.discover.featured.SuspendEffect
import app.order.ui.ModalSheetContent
import app.pastorders.ui.OrderController
import app.signin2.LoginFlowState
import app.signin2.LoginViewModel
import app.signin2.LoginViewModelAction
import app.store.ColorValue
import app.permission.RefreshTransactionsSuspend
import app.permission.TransactionsViewModel
import app.ui.common.NotificationsRepository
import app.ui.compose.NotificationsAction
import com.amplifyframework.core.Amplify
import app.ui.components.J0_2
import digital.purs.androidpurs.screens.discover.featured.FeaturedGuide
import digital.purs.androidpurs.screens.discover.featured.GuideLocation
import digital.purs.androidpurs.screens.locations.PursTransaction
import digital.purs.androidpurs.screens.store.Item
import digital.purs.androidpurs.screens.store.StoreMenuData
import digital.purs.androidpurs.screens.store.TippingOption
import h0.Z_2
import h0.g0_2
import kotlin.jvm.internal.Lambda

/**
 * A zero-argument action whose meaning depends on variant. The four untyped slots are cast per
 * variant, so a wrong pairing fails only when the action is invoked.
 */
class ScreenActionLambda(
    val target: Any?,
    val source: Any?,
    val scope: Any?,
    val extra: Any?,
    val variant: Int
) : Lambda<Any>(0), () -> Any {

    /**
     * The tip-reset form, which always uses variant 0.
     */
    constructor(
        onTipChanged: (TippingOption) -> Unit,
        tipState: g0_2,
        amountText: Z_2,
        focusManager: v0.o_2
    ) : this(onTipChanged, tipState, amountText, focusManager, 0)

    override fun invoke(): Any {
        val unit = Unit
        val h = extra
        val g = scope
        val f = source
        val e = target
        when (variant) {
            0 -> {
                // Keeps the first and third fields and sets the amount to 0.0. Then the amount
                // text is cleared and h.a() runs.
                val tippingOption = (f as g0_2).value as TippingOption
                val copy = tippingOption.copy(tippingOption.component1(), 0.0, tippingOption.component3())
                (e as (TippingOption) -> Unit).invoke(copy)
                (g as Z_2).value = ""
                (h as v0.o_2).a()
                return unit
            }
            1 -> {
                val composeScope = g as u9.e_2
                val item = h as Item
                (e as CheckoutViewModel).onItemSelected(f as J0_2, composeScope, item)
                return unit
            }
            2 -> {
                val recognizerContract = f as Q.E_2
                val initial = recognizerContract.a
                val number = e as Number
                val equals = number == initial
                val number2 = g as Number
                // The rebuild happens only when either number differs from the stored pair.
                // Repeating the same pair leaves every field untouched.
                if (!equals || number2 != recognizerContract.b) {
                    val spec = h as Q.D_2
                    // The new pair is stored before e is rebuilt, so a later call with the same
                    // values does nothing.
                    recognizerContract.a = number
                    recognizerContract.b = number2
                    recognizerContract.e = Q.b0_2(spec, recognizerContract.c, number, number2, null)
                    val i = recognizerContract.i
                    i.b.value = true
                    recognizerContract.f = false
                    recognizerContract.g = true
                }
                return unit
            }
            3 -> {
                (e as i1.p_2).e(f as () -> Unit, g as i1.n_2, h as f1.j)
                return unit
            }
            4 -> {
                val checkout = e as CheckoutViewModel
                val sheetState = f as J0_2
                val composeScope2 = g as u9.e_2
                val item = h as SelectionItem
                // The action, the selection and the selected item are all set before the sheet
                // coroutine is launched.
                checkout.itemAction.value = ItemAction.ITEM_UPDATE
                val mutableState2 = checkout.cartStore.selection as g0_2
                mutableState2.value = item
                val itemByVariation = checkout.findItemByVariation(item.menuItemId)
                checkout.selectedItem.value = itemByVariation
                p9.B_2.x(composeScope2, null, null, CheckoutItemSuspend(sheetState, null), 3)
                return unit
            }
            5 -> {
                val checkout = e as CheckoutViewModel
                val sheetState = f as J0_2
                val composeScope3 = g as u9.e_2
                val navController = h as C_2
                // Nothing happens while processing. Null or empty input sets showInputError. With
                // input but no session, the code navigates to "cart" instead of paying.
                if (!checkout.isProcessing()) {
                    val customerForm = checkout.customerForm
                    val str = (customerForm.inputText as g0_2).value as CharSequence?
                    if (str != null && str.length != 0) {
                        if (NotificationsRepository.session.value == null) {
                            checkout.repository.navigate("cart", navController)
                        } else {
                            checkout.itemAction.value = ItemAction.PAY_WITH_PURS
                            p9.B_2.x(composeScope3, null, null, CheckoutItemSuspend(sheetState, null), 3)
                        }
                    } else {
                        val mutableState4 = customerForm.showInputError as g0_2
                        mutableState4.value = true
                    }
                }
                return unit
            }
            6 -> {
                val effect = FeaturedGuideLoadEffect(f as OrderController, g as FeaturedGuide, h as J0_2, null)
                p9.B_2.x(e as u9.e_2, null, null, effect, 3)
                return unit
            }
            7 -> {
                val locationId = (f as GuideLocation).location_id
                val order = e as OrderController
                val storeMenus = order.storeMenus
                // An unknown location or a null menu skips the store switch. The SuspendEffect
                // below is launched either way.
                if (storeMenus.containsKey(locationId)) {
                    val menuData = storeMenus[locationId] as StoreMenuData?
                    if (menuData != null) {
                        order.selectedLocationId = locationId
                        order.sheetContent.value = ModalSheetContent.Order
                        val store = order.store
                        store.screen.value = ColorValue.storeMenu
                        val checkout = order.checkoutViewModel
                        checkout.locationId = locationId
                        checkout.menuData.value = menuData
                        store.menuState.locationId.value = locationId
                    }
                }
                val effect2 = SuspendEffect(h as J0_2, null)
                p9.B_2.x(g as u9.e_2, null, null, effect2, 3)
                return unit
            }
            8 -> {
                val viewModel = e as TransactionsViewModel
                viewModel.selectedTransaction.value = f as PursTransaction
                val dispatcher = p9.J_2.b
                val effect3 = RefreshTransactionsSuspend(h as J0_2, null)
                // Unlike the other launches, this one passes dispatcher J_2.b and 2 as the last
                // argument instead of 3.
                p9.B_2.x(g as u9.e_2, dispatcher, null, effect3, 2)
                return unit
            }
            else -> {
                val viewModel = e as LoginViewModel
                val context = f as Context
                val navController2 = g as C_2
                val loginState = viewModel.loginState
                val otp = (loginState.value as LoginFlowState).otp
                // Confirmation runs only when both the OTP and the number are non-blank.
                // Whitespace-only values count as blank.
                if (otp != null && !otp.isBlank()) {
                    val number = (loginState.value as LoginFlowState).number
                    if (number != null && !number.isBlank()) {
                        val current = loginState.value as LoginFlowState
                        // The third state field is set to true before confirmSignIn is called.
                        loginState.value = current.copy(current.component1(), current.component2(), true)
                        val authManager = AuthManager
                        val code = (loginState.value as LoginFlowState).otp ?: ""
                        val phone = (loginState.value as LoginFlowState).number ?: ""
                        val onConfirmed = NotificationsAction(viewModel, context, navController2, 17)
                        val firstAction = LoginViewModelAction(viewModel, 0)
                        val secondAction = LoginViewModelAction(viewModel, 1)
                        // Amplify's confirmSignIn takes the code, a success consumer and an error
                        // consumer. Both consumers get the same callbacks in different argument
                        // orders.
                        Amplify.Auth.confirmSignIn(
                            code,
                            SignInConsumer(onConfirmed, secondAction, phone, code, firstAction),
                            SignInConsumer(code, phone, onConfirmed, secondAction, firstAction)
                        )
                    }
                }
                // May be null. a() runs whether or not sign-in was attempted.
                val keyboardController = h as i0_2?
                keyboardController?.a()
                return unit
            }
        }
    }
}
