package app.order.ui

import app.pastorders2.FetchStateAction
import android.content.Context
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import app.checkout2.SelectionItem as CartItem
import digital.purs.androidpurs.screens.pastOrders.PastOrderData
import digital.purs.androidpurs.screens.store.Modification
import kotlin.jvm.internal.Lambda
import android.webkit.WebView
import digital.purs.androidpurs.screens.plaidLinking.Actions
import digital.purs.androidpurs.screens.plaidLinking.PlaidActivity
import messages.showMessage
import app.signin.AuthManager as NavigationHelper
import app.pastorders.ui.OrderController
import app.eula.DisposeCallback
import app.eula.ProfileScreenState
import app.checkout.CheckoutViewModel as StoreViewModel
import digital.purs.androidpurs.screens.qrCodePayments.Fee
import app.payment.QRCodePaymentViewModel
import qrpayments.QrPaymentsViewModel

/**
 * Function object whose body is chosen by [kind]; [owner] and [argument] are the captured values.
 */
class ActionLambda(
    val kind: Int,
    val owner: Any?,
    val argument: Any?
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Picks the branch by kind and casts owner and argument to the types that branch expects. Each
     * branch here returns Unit, and a kind with no branch here does nothing.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val option = owner as SelectableOption
            // A disabled option leaves the current selection as it is.
            if (option.enabled) {
                val viewModel = argument as OptionsViewModel
                viewModel.selectedOption.value = option
            }
            Unit
        }

        4 -> {
            val orderId = (argument as PastOrderData).order_id
            // A missing order id becomes an empty segment, so the route still has both parts.
            val receiptId = orderId ?: ""
            val args = arrayOf(receiptId, "false")
            val sb = StringBuilder("receipt")
            // Joins both arguments with slashes. For order id 42 the route is "receipt/42/false",
            // and for a null id it is "receipt//false".
            for (i in 0..1) sb.append("/" + args[i])
            val route = sb.toString()
            (owner as NavHostController).navigate(route)
            Unit
        }

        5 -> {
            (owner as OrderController).items.submit(argument as List<*>, false)
            Unit
        }

        6 -> {
            val activity = owner as PlaidActivity
            // No actions run while no callback actions have been set, and then the web view goes
            // unused.
            val value = activity.viewModel.callbackActions.value as List<*>?
            val webView = argument as WebView
            if (value != null) activity.executeActions(value as List<Actions>, webView)
            Unit
        }

        9 -> {
            // The keyboard controller may be null. The keyboard is hidden only when one exists,
            // but navigation to "store" happens either way.
            val controller = owner as SoftwareKeyboardController?
            if (controller != null) controller.hide()
            NavigationHelper.navigateTo(argument as NavHostController, "store", true)
            Unit
        }

        10 -> {
            val state = owner as ProfileScreenState
            // Only a non-empty name is saved, and the keyboard controller is passed to the save
            // callback. An empty name sets the error text instead and saves nothing.
            if (((state.orderName as MutableState<*>).value as CharSequence).length > 0) {
                val controller = argument as SoftwareKeyboardController
                state.saveName(DisposeCallback(controller, 1))
            } else {
                (state.errorText as MutableState<Any?>).value = "Name cannot be empty"
            }
            Unit
        }

        11 -> {
            // The message is shown first, then the payment callback runs.
            showMessage(owner as Context, "By paying you agree to our Terms of Service")
            (argument as Function0<*>).invoke()
            Unit
        }

        14 -> {
            val counter = argument as MutableState<Any?>
            (counter.value as Number).toInt().toString()
            // The count goes up by one before the fetch is triggered, so a count of 2 becomes 3
            // and then the fetch runs.
            counter.value = (counter.value as Number).toInt() + 1
            (owner as FetchStateAction).invoke()
            Unit
        }

        15 -> {
            val modification = owner as Modification
            // A sold-out modification changes nothing. Otherwise the selected cart item keeps its
            // other fields and takes this modification's id as menuItemId. If no item is selected,
            // the state stays null.
            if (!modification.soldOut) {
                val cartManager = (argument as StoreViewModel).cartStore
                val id = modification.id
                val state = cartManager.selectedItemState as MutableState<CartItem?>
                val value = state.value
                state.value = value?.copy(menuItemId = id)
            }
            Unit
        }

        12 -> {
            val fee = argument as Fee
            // The visibility flag is set before the fee, whose details the dialog shows.
            val viewModel = owner as QRCodePaymentViewModel
            viewModel.showDialog.value = true
            viewModel.selectedFee.value = fee
            Unit
        }

        // Navigates to "qr code payments" through the view model's screen navigator, using the nav
        // controller passed as argument.
        13 -> {
            (owner as QrPaymentsViewModel).screenNavigator.navigate("qr code payments", argument as NavHostController)
            Unit
        }

        // The library kinds (1, 2, 3, 7, 8, 16 to 28 and above) are in ActionLambdaRest.kt.
        else -> Unit
    }
}
