package qrpayments

import androidx.lifecycle.ViewModel
import androidx.navigation.NavHostController

/** The QR code payments view model: its navigator (ActionLambda kind 13). */
class QrPaymentsViewModel : ViewModel() {
    val screenNavigator = ScreenNavigator()

    /** Opens a route on the given nav controller. */
    class ScreenNavigator {
        fun navigate(route: String, navController: NavHostController) {
            navController.navigate(route)
        }
    }
}
