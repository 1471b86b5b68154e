package app.signin2

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import androidx.compose.ui.platform.SoftwareKeyboardController
import app.ui.screens.ScreenActionLambda
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import app.checkout.PromotionViewModel
import app.signin.AuthManager
import androidx.navigation.NavHostController

/**
 * Login flow ViewModel
 */
class LoginViewModel :
    ViewModel() {
    val loginState = mutableStateOf(LoginFlowState(null, null, false))
    val passcode = mutableStateOf("")

    val otpLength = 6
    val errorMessenger = PromotionViewModel(2)

    var entryPoint: EntryPoint = EntryPoint.NONE
    var startRoute: String = "customTabBar"

    val spinnerVisible = mutableStateOf(false)

    /**
     * Shows the OTP screen's error message: the flag that a failed code confirmation sets
     * (LoginViewModelAction kind 0), which also clears the typed code on the OTP screen.
     */
    val showOtpError get() = spinnerVisible

    /** The nav controller of the login screens, kept for actions dispatched without one (the PIN). */
    var navController: NavHostController? = null

    /** The "login/{previousScreen}" argument: the route to land on after signing in. */
    var previousScreen: String
        get() = startRoute
        set(value) {
            startRoute = value
        }

    fun dismissOtpError() {
        showOtpError.value = false
    }

    fun onPhoneNumberChanged(value: String) {
        AuthErrorHandler(this, 2).invoke(value)
    }

    /** Signs up (or, for a known number, signs in) the 10-digit number typed on the login screen. */
    fun submitPhoneNumber(navHostController: NavHostController) {
        navController = navHostController
        // The retriever waits for the code's SMS from before the code is sent.
        SmsRetrieverStarter(this, navHostController.context).start()
        PhoneSubmitAction(this, navHostController, 1).invoke()
    }

    fun onBackPressed(navHostController: NavHostController) {
        navHostController.popBackStack()
    }

    /**
     * Keeps the number across restarts of the login flow: a number in the state is stored, and
     * with none the stored one is read back.
     */
    fun getPhoneFromSharedPref(context: Context) {
        val prefs = context.getSharedPreferences("login", 0)
        val number = loginState.value.number
        if (number.isNullOrBlank()) {
            prefs.getString("phoneNumber", null)?.let { loginState.value = loginState.value.copy(number = it) }
        } else {
            prefs.edit().putString("phoneNumber", number).apply()
        }
    }

    /**
     * Stores the typed code (digits only, at most [otpLength]) and confirms the sign-in with it once
     * it is complete; a code that arrived by SMS is taken when the field is empty.
     */
    fun onOtpChanged(code: String?, context: Context, navHostController: NavHostController, keyboardController: SoftwareKeyboardController?) {
        if (loginState.value.showSpinner) {
            return
        }
        otpScreen = Triple(context, navHostController, keyboardController)
        val entered = code
        if (entered != null && TextUtils.isDigitsOnly(entered) && entered.length <= otpLength) {
            loginState.value = loginState.value.copy(otp = entered)
        }
        val otp = loginState.value.otp
        if (otp != null && otp.length == otpLength) {
            confirmOtp(context, navHostController, keyboardController)
        }
    }

    /** The OTP screen's context, nav controller and keyboard, from its last code change. */
    private var otpScreen: Triple<Context, NavHostController, SoftwareKeyboardController?>? = null

    init {
        // A code read from the SMS (MySMSBroadcastReceiver) is entered as if typed.
        viewModelScope.launch {
            snapshotFlow { pendingActivity.value }.collect { code ->
                val screen = otpScreen
                if (code != null && screen != null) {
                    onOtpChanged(code, screen.first, screen.second, screen.third)
                }
            }
        }
    }

    /**
     * confirmSignIn with the code (ScreenActionLambda's OTP variant); a failed or unfinished sign-in
     * falls back to confirmSignUp.
     */
    private fun confirmOtp(context: Context, navHostController: NavHostController, keyboardController: SoftwareKeyboardController?) {
        ScreenActionLambda(this, context, navHostController, keyboardController, 9).invoke()
    }

    /**
     * PIN screen actions: a typed PIN is stored and, at six digits, signed in with; any other
     * action dismisses the PIN error.
     */
    fun dispatch(action: LoginViewModelAction) {
        when (action) {
            is LoginViewModelAction.ActionModel -> {
                val pin = action.pin
                if (pin.length <= otpLength && TextUtils.isDigitsOnly(pin)) {
                    passcode.value = pin
                }
                val controller = navController
                if (passcode.value.length == otpLength && controller != null && !loginState.value.showSpinner) {
                    PhoneSubmitAction(this, controller, 0).invoke()
                }
            }
            // Any other action closes the sign-in error (LoginViewModelAction kind 4).
            else -> LoginViewModelAction(this, 4).invoke()
        }
    }

    fun resetOtp() {
        loginState.value = loginState.value.copy(otp = "")
        // Resetting the OTP also clears the shared pending activity.
        pendingActivity.value = null
    }

    fun navigateToStart(
        navHostController: NavHostController,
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
        val pendingActivity = mutableStateOf<String?>(null)
    }
}
