package app.util2

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Checkbox
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.sp
import app.checkout.CheckoutViewModel
import app.signin.AuthManager
import theme.AppFonts
import java.util.Locale

/**
 * The payment details' store credit: the user's reward points (AuthManager.counter), each worth
 * AuthManager.progress cents, redeemed at checkout when ticked. The points redeemed go to
 * cartStore.tipAmount (the order's reward_points_redeemed), at most what the cart after its
 * promotion costs. No points: nothing is shown.
 */
@Composable
fun StoreCredit(viewModel: CheckoutViewModel) {
    val balance = AuthManager.counter.intValue
    val pointValue = AuthManager.progress.floatValue
    if (balance <= 0 || pointValue <= 0f) return
    val cart = viewModel.cartStore
    val redeemed = cart.tipAmount
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Checkbox(
            checked = redeemed.intValue > 0,
            onCheckedChange = { checked ->
                val subtotal = cart.calculateSubtotal(viewModel.modifierMap, viewModel.variationMap)
                val due = subtotal + cart._taxAmount.intValue -
                    viewModel.cartSource.calculateDiscount(viewModel.paymentType.value, viewModel.modifierMap, viewModel.variationMap, cart)
                redeemed.intValue = if (checked) minOf(balance, (due / pointValue).toInt()).coerceAtLeast(0) else 0
            },
            modifier = Modifier.testTag("STORE_CREDIT_CHECKBOX"),
        )
        Text(
            text = "Use " + String.format(Locale.getDefault(), "%,d", balance) + " reward points (up to " +
                MoneyFormat.formatCents((pointValue * balance).toInt()) + ")",
            color = MaterialTheme.colors.onBackground,
            fontSize = 14.sp,
            fontFamily = AppFonts.body,
        )
    }
}
