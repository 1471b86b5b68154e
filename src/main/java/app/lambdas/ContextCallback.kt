package app.lambdas

import android.content.Context
import app.checkout.CheckoutViewModel
import app.checkout.ModalType
import app.checkout.OrderPostError

/**
 * Callbacks that capture the checkout view model and a context; kind selects the callback. Kind 8
 * is PursApiClient.postOrder's error callback: it picks the error sheet's text and button by the
 * kind of failure and shows the sheet. The same handling is case 8 of
 * app.store.ui.ScreenContentLambda, which is not built yet.
 */
class ContextCallback(
    private val kind: Int,
    private val viewModel: CheckoutViewModel,
    private val context: Context,
) : (OrderPostError, String?) -> Unit {
    override fun invoke(type: OrderPostError, message: String?) {
        when (kind) {
            8 -> {
                val errorString = viewModel.errorMessage
                val modal = viewModel.modalType
                // A server message, when there is one, wins for the standard and duplicate
                // errors. The two errors where the outcome is unknown get the past-orders button.
                when (type) {
                    OrderPostError.STANDARD_ERROR -> {
                        viewModel.syncCartWithMenu()
                        modal.value = ModalType.STANDARD
                        errorString.value = message ?: "Oops! Something went wrong. No charge was made to your account."
                    }
                    OrderPostError.NO_INTERNET -> {
                        modal.value = ModalType.STANDARD
                        errorString.value = "Oops! It looks like you don't have a solid internet connection. No charge has been made to your account. Please try again."
                    }
                    OrderPostError.LOST_INTERNET_MID_FLIGHT -> {
                        modal.value = ModalType.WITH_PAST_ORDERS_NAV_BUTTON
                        errorString.value = "Huh \uD83E\uDD14 it seems your device lost internet connection while submitting your order. We can't tell if your order was placed. Click the button below to see if it was submitted successfully."
                    }
                    OrderPostError.DUPLICATE_REQ_409_IN_PROGRESS -> {
                        modal.value = ModalType.WITH_PAST_ORDERS_NAV_BUTTON
                        errorString.value = message ?: "Huh \uD83E\uDD14 it seems this order is already being placed. Click the button below to check if it already went through."
                    }
                }
                viewModel.paymentGate.canRequestPayment = true
                viewModel.showError.value = true
            }
        }
    }
}
