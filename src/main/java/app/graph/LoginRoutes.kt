package app.graph

import androidx.compose.runtime.currentComposer
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import app.screens.RoutedScreenContent
import app.signin2.LoginViewModel

/** The sign-in routes: phone number, one-time code and PIN. */
internal fun NavGraphBuilder.loginRoutes(loginViewModel: LoginViewModel, navController: NavHostController) {
    val pinLogin = RoutedScreenContent(loginViewModel, navController, 0)
    val login = RoutedScreenContent(loginViewModel, navController, 1)
    val otpLogin = RoutedScreenContent(loginViewModel, navController, 2)
    composable("login") { entry -> login.invoke(this, entry, currentComposer, 0) }
    composable("login/{previousScreen}") { entry -> login.invoke(this, entry, currentComposer, 0) }
    // The one-time-code step: the sign-in's custom challenge (auth a_2 kind 6) opens it.
    composable("otp_code_login") { entry -> otpLogin.invoke(this, entry, currentComposer, 0) }
    composable("pin_code_login") { entry -> pinLogin.invoke(this, entry, currentComposer, 0) }
}
