/*
 * Shows the login screen's back button by building ActivityContentLambda from the four arguments
 * and invoking it with the current composer.
 */
package app.cards.ui

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.navigation.NavHostController
import app.signin2.ActivityContentLambda
import app.signin2.LoginViewModel

/** The login screen's back button (app.signin2.ActivityContentLambda). */
@Composable
fun LoginPromptPopup(isCart: Boolean, viewModel: LoginViewModel, navHostController: NavHostController, activity: Activity) {
    // Nothing is remembered, so each recomposition builds a new lambda.
    ActivityContentLambda(isCart, viewModel, navHostController, activity).invoke(currentComposer, 0)
}
