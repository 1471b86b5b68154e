package app.signin2

import android.app.Activity
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import app.checkout.PromotionViewModel
import app.signin.AuthManager
import androidx.navigation.NavHostController as ActionScope

/**
 * Login flow ViewModel
 */
internal class LoginViewModel :
    ViewModel() {
    val loginState = mutableStateOf(LoginFlowState(null, null, false))
    val passcode = mutableStateOf("")

    val otpLength = 6
    val errorMessenger = PromotionViewModel(2)

    var entryPoint: EntryPoint = EntryPoint.NONE
    var startRoute: String = "customTabBar"

    val spinnerVisible = mutableStateOf(false)

    fun resetOtp() {
        loginState.value = loginState.value.copy(otp = "")
        // Resetting the OTP also clears the shared pending activity.
        pendingActivity.value = null
    }

    fun navigateToStart(
        navHostController: ActionScope,
        activity: Activity
    ) {
        // Only the AUTH entry point goes to the location list; every other one, including NONE,
        // lands on "store".
        when (entryPoint) {
            EntryPoint.AUTH -> AuthManager.navigateTo(navHostController, "location_list", true)
            else -> AuthManager.navigateTo(navHostController, "store", true)
        }
    }

    companion object {
        /**
         * This lives in the companion, so it is shared by every LoginViewModel and outlives any
         * single instance.
         */
        val pendingActivity = mutableStateOf<Activity?>(null)
    }
}
