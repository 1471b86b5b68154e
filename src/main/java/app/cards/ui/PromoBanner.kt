package app.cards.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.pastorders.ui.OrderController
import app.signin.AuthManager
import theme.AppFonts

/** Discover's banner (ScreenContentLambda kind 3 shows it while signed out or without bank details). */
object PromoBanner {
    /** Signed out, it asks to sign in and opens "login"; else it asks to finish linking the bank. */
    @Composable
    fun Banner(controller: OrderController, navController: NavHostController, modifier: Modifier) {
        val signedOut = AuthManager.isSignedOut()
        Text(
            if (signedOut) "Sign in to order and pay with Purs" else "Link your bank to pay with Purs",
            modifier.clickable(enabled = signedOut) { navController.navigate("login") }.padding(vertical = 12.dp),
            style = MaterialTheme.typography.subtitle1,
            fontFamily = AppFonts.semiBold
        )
    }
}
