/*
 * Renders the bottom-sheet step that asks for a recovery email: a "Not Now" link, a warning badge,
 * an email field and a forward button. The field is controlled: it shows viewModel.email and sends
 * every edit to onEmailChanged. The same value feeds a regex check that both enables and reveals
 * the button, and the button calls submitEmail. A remembered FocusRequester links the field to an
 * effect that focuses it whenever the sheet is not Hidden. Dismissing clears focus first and then
 * hands off to the caller's onNotNow.
 */
package app.util2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.auth.ui.AuthViewModel
import theme.ColorTokens
import app.core.FontTokens
import app.util2.DimensionTokens
import app.ui.buttons.ButtonDirection
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun EmailEntrySheet(
    viewModel: AuthViewModel,
    modalBottomSheetState: ModalBottomSheetState,
    onNotNow: () -> Unit
) {
    // Read on every composition, so isValid below is recomputed from the latest text.
    val email = viewModel.email.value
    val isValid = email.matches(Regex("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,64}"))
    // Coroutines launched here are cancelled when the sheet leaves composition.
    val scope = rememberCoroutineScope()
    // Remembered so the requester attached to the TextField stays the same object as the one the
    // closing LaunchedEffect uses.
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp)
            .padding(bottom = DimensionTokens.LargeSpacing)
    ) {
        // Dismiss link in the top-right corner.
        Text(
            text = "Not Now",
            modifier = Modifier
                .align(Alignment.End)
                .clickable {
                    scope.launch {
                        // Focus is dropped before the callback runs; passing false does not force
                        // it, so a component that has captured focus keeps it.
                        focusManager.clearFocus(false)
                        // In ModalSheetContent this callback launches modalBottomSheetState.hide()
                        // on its own scope.
                        onNotNow()
                    }
                },
            color = ColorTokens.TextMuted,
            fontFamily = FontTokens.Body
        )

        // Together with the equal-weight Spacer at the bottom, this splits the spare height evenly
        // and centres the content vertically.
        Spacer(modifier = Modifier.weight(1f))

        // The Warning colour and a 30%-alpha copy of it are passed as the two colours.
        ShowBadgeText(
            "Please provide an email address in case you forget your PIN and need to reset it.  We will send a verification code to this email.",
            "IMPORTANT",
            true,
            ColorTokens.Warning,
            ColorTokens.Warning.copy(alpha = 0.3f)
        )

        // KeyboardType.Email only changes the soft keyboard layout; it does not validate anything.
        // The indicator line is Primary whether or not the field is focused.
        TextField(
            value = viewModel.email.value,
            onValueChange = { viewModel.onEmailChanged(it) },
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(focusRequester),
            textStyle = TextStyle(
                color = ColorTokens.Primary,
                fontSize = 16.sp,
                fontFamily = FontTokens.Body
            ),
            placeholder = { Text("Email address") },
            leadingIcon = { Icon(Icons.Filled.Email, contentDescription = null) },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
            singleLine = true,
            colors = TextFieldDefaults.textFieldColors(
                backgroundColor = Color.Transparent,
                cursorColor = ColorTokens.Primary,
                focusedIndicatorColor = ColorTokens.Primary,
                unfocusedIndicatorColor = ColorTokens.Primary
            )
        )

        // Shown only once the address looks valid
        DirectionButton(
            ButtonDirection.FORWARD,
            ColorTokens.Primary,
            ColorTokens.Secondary,
            0,
            Modifier
                .clickable(enabled = isValid) { viewModel.submitEmail() }
                .align(Alignment.End)
                .alpha(if (isValid) 1f else 0f)
                .padding(top = 12.dp)
        )

        Spacer(modifier = Modifier.weight(1f))
    }

    // Keyed on the sheet value, so it runs again on every change of that value. It runs after
    // composition, once focusRequester is attached to the field.
    LaunchedEffect(modalBottomSheetState.currentValue) {
        if (modalBottomSheetState.currentValue != ModalBottomSheetValue.Hidden) {
            // Any non-Hidden value, expanded or half-expanded, moves focus into the email field.
            focusRequester.requestFocus()
        }
    }
}
