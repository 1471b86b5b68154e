package app.util2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import app.signin2.LoginViewModelAction

/**
 * A titled notice of the login flow, shown while [visible]; a tap runs [onAction] (a
 * LoginViewModelAction). app.ui.screens.PlaidLinkLambda's kinds 0 and 1 restart it.
 */
@Composable
fun LoginNotice(visible: Boolean, title: String, subtitle: String, onAction: LoginViewModelAction, modifier: Modifier) {
    if (visible) {
        Column(modifier.clickable(onClick = onAction)) {
            Text(title, fontWeight = FontWeight.Bold)
            Text(subtitle)
        }
    }
}
