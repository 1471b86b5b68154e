package qrpayments

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.navigation.NavHostController

/** The QR code payments view model: the fee details shown on request (ActionLambda kinds 12 and 13). */
class QrPaymentsViewModel : ViewModel() {
    val showFeeDetails: MutableState<Boolean> = mutableStateOf(false)
    val feeDetails: MutableState<String> = mutableStateOf("")
    val screenNavigator = ScreenNavigator()

    /** Opens a route on the given nav controller. */
    class ScreenNavigator {
        fun navigate(route: String, navController: NavHostController) {
            navController.navigate(route)
        }
    }
}
