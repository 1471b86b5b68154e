package app.graph

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import app.payment.ActionHandler
import app.payment.PaymentActions
import app.payment.PaymentActions2
import app.payment.PaymentContentBody
import app.payment.PaymentSheetCoroutine
import app.payment.QRCodePaymentViewModel
import app.signin.AuthManager
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The QR-code payment routes: "qr code payments" shows the merchant's transaction that a payment
 * link opened (its id and store set by the start route on [qrCodePaymentViewModel]).
 */
internal fun NavGraphBuilder.paymentRoutes(
    qrCodePaymentViewModel: QRCodePaymentViewModel,
    navController: NavHostController
) {
    composable("qr code payments") { QrCodePaymentRoute(qrCodePaymentViewModel, navController) }
}

@Composable
private fun QrCodePaymentRoute(viewModel: QRCodePaymentViewModel, navController: NavHostController) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    // The answer to the notification permission request changes nothing here.
    val notificationLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { }
    LaunchedEffect(viewModel.paymentId) {
        // The session of a user who signed in before names the current user.
        AuthManager.awaitSession()
        if (AuthManager.isSignedOut()) {
            // A payment needs a signed-in user; sign-in comes back here.
            AuthManager.navigateTo(navController, "login/qr code payments", true)
            return@LaunchedEffect
        }
        // ActionHandler kind 0 loads the transaction and the promotions; the user's details give
        // the bank account the payment is taken from.
        ActionHandler(viewModel, context, 0).invoke()
        launch(Dispatchers.IO) { AuthManager.startRequest() }
    }
    // The screen body (PaymentContentBody mode 0 = PaymentScreenBody): the pay sheet over the payment;
    // "Press & Hold to Pay" (PaymentActions mode 0) pays (PaymentActions2 kind 2), hides the sheet and
    // asks for the notification permission (PaymentSheetCoroutine), creates the orders notification
    // channel and opens the transactions ("payment_activity").
    PaymentContentBody(viewModel, navController, scope, sheetState, PaymentActions({
        PaymentActions2(viewModel, 2).invoke()
        scope.launch(start = CoroutineStart.UNDISPATCHED, block = PaymentSheetCoroutine(viewModel, scope, sheetState, sheetState, scope, notificationLauncher, context))
    }, context, scope, null, navController, 0), 0, 0).invoke(currentComposer, 0)
}
