/*
 * Draws the code step as a full-height column: a back arrow, a badge naming the address from
 * viewModel.email, a numeric field bound to viewModel.oneTimeCode, and a forward arrow. Every edit
 * and tap goes to the view model through action objects (StateCallbackAction kind 3,
 * StateUpdateAction kind 4, ActionCallback kind 1). The screen keeps no state of its own and
 * redraws from the view model's values.
 */
package app.util2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.auth.ui.ActionCallback
import app.auth.ui.AuthViewModel
import app.auth.ui.StateCallbackAction
import app.auth.ui.StateUpdateAction
import app.core.FontTokens
import app.ui.buttons.ButtonDirection
import theme.ColorTokens

/**
 * Code step of the recovery-email sheet: the code sent to the address. Back returns to the address
 * (StateUpdateAction kind 4); forward posts the code (ActionCallback kind 1), and on success
 * [onVerified] runs before the view model's onComplete.
 */
@Composable
fun PassCodeScreen(viewModel: AuthViewModel, onVerified: () -> Unit) {
    // Read once per composition, so the field's value and the forward arrow's enabled state and
    // alpha always come from the same text.
    val code = viewModel.oneTimeCode.value
    // The second padding adds to the first at the bottom: 16dp plus DimensionTokens.LargeSpacing.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp)
            .padding(bottom = DimensionTokens.LargeSpacing)
    ) {
        Row(modifier = Modifier.fillMaxWidth()) {
            // StateUpdateAction is passed directly as onClick, so the action object itself serves
            // as the () -> Unit.
            DirectionButton(
                ButtonDirection.BACK,
                ColorTokens.Primary,
                ColorTokens.Secondary,
                0,
                Modifier.clickable(onClick = StateUpdateAction(viewModel, 4))
            )
        }

        // This spacer and the one at the end both have weight 1f, so they split the leftover
        // height equally and centre the badge, field and arrow below the back row.
        Spacer(modifier = Modifier.weight(1f))

        ShowBadgeText(
            "Enter the code we sent to ${viewModel.email.value}.",
            "VERIFICATION",
            false,
            ColorTokens.Primary,
            ColorTokens.Primary.copy(alpha = 0.12f)
        )

        // Each edit goes unchanged to StateCallbackAction kind 3. KeyboardType.Number only chooses
        // which keyboard appears, so the view model still receives whatever text is pasted.
        TextField(
            value = code,
            onValueChange = StateCallbackAction(viewModel, 3),
            modifier = Modifier.fillMaxWidth(),
            textStyle = TextStyle(color = ColorTokens.Primary, fontSize = 16.sp, fontFamily = FontTokens.Body),
            label = { Text("One-time code", color = ColorTokens.labelColor, fontFamily = FontTokens.Body) },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            singleLine = true,
            colors = TextFieldDefaults.textFieldColors(
                backgroundColor = Color.Transparent,
                cursorColor = ColorTokens.Primary,
                focusedIndicatorColor = ColorTokens.Primary,
                unfocusedIndicatorColor = ColorTokens.Primary
            )
        )

        // Shown once a code has been typed
        DirectionButton(
            ButtonDirection.FORWARD,
            ColorTokens.Primary,
            ColorTokens.Secondary,
            0,
            Modifier
                .clickable(enabled = code.isNotEmpty(), onClick = ActionCallback(viewModel, onVerified, 1))
                .align(Alignment.End)
                .alpha(if (code.isNotEmpty()) 1f else 0f)
                .padding(top = 12.dp)
        )

        // Matches the weight of the upper spacer; without it the content would drop to the bottom.
        Spacer(modifier = Modifier.weight(1f))
    }
}
