package app.util2

import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Scaffold
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import app.compose.lambdas.RequestStates
import app.data.DataHolder
import app.payment.PaymentActions2
import app.payment.PaymentScreenContent
import app.payment.PaymentSheetContent
import app.payment.QRCodePaymentViewModel
import digital.purs.androidpurs.screens.discover.featured.UserInfo
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

/**
 * The QR-code payment screen: the pay sheet (PaymentSheetContent, whose "Press & Hold to Pay" runs
 * [onPay]) over the scaffold with the payment (PaymentScreenContent mode 0). Called with the
 * composer by hand, as PaymentContentBody does.
 */
fun PaymentScreenBody(
    viewModel: QRCodePaymentViewModel,
    navController: NavHostController,
    scope: CoroutineScope,
    sheetState: ModalBottomSheetState,
    onPay: () -> Unit,
    composer: Composer,
    changed: Int
) {
    (@Composable {
        val headerOffset = remember { Ref.FloatRef() }
        // The user's bank accounts name the account the payment is taken from.
        val summary = DataHolder((RequestStates.emptyRequestState.value as UserInfo?)?.bankAccounts)
        val screenContent = PaymentScreenContent(viewModel, headerOffset, summary, navController, scope, sheetState, 0)
        ModalBottomSheetLayout(
            sheetContent = {
                // Cancel ends the processing (PaymentActions2 kind 4).
                with(PaymentSheetContent(scope, sheetState, onPay, viewModel, PaymentActions2(viewModel, 4), 0)) { invoke() }
            },
            sheetState = sheetState
        ) {
            Scaffold { padding: PaddingValues ->
                @Suppress("UNCHECKED_CAST")
                (screenContent as (PaddingValues, Composer, Int) -> Unit).invoke(padding, currentComposer, 0)
            }
        }
    } as (Composer, Int) -> Unit).invoke(composer, changed)
}
