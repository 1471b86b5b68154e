/*
 * Provides the two input bodies of the reset sheet, each reading a view-model value and sending
 * every change back through PinInputHandler with a kind number: 2 for the code, 3 for the PIN and
 * 4 for the confirmation. SetPinContent uses pinEntryState to pick which PIN field is shown, and
 * gives either one the same FocusRequester so the visible field can be focused.
 */
package app.util2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.pin.ui.OneTimeCodeContent
import app.pin.ui.PinEntryState
import app.pin.ui.PinInputHandler
import app.pin.ui.PinViewModel
import theme.AppFonts
import theme.ColorTokens

// The middle of the PIN reset sheet (RecoveryScreens.RecoveryContent) for the code and PIN steps.

/** The code step: the one-time code sent to the recovery e-mail. */
@Composable
fun EnterOtpContent(viewModel: PinViewModel) {
    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        // The label is the OneTimeCodeContent value itself, not a new lambda; the entered digits
        // are centred at 24sp.
        TextField(
            value = viewModel.otp.value,
            onValueChange = PinInputHandler(viewModel, 2),
            modifier = Modifier.fillMaxWidth(),
            label = OneTimeCodeContent,
            textStyle = TextStyle(color = ColorTokens.Primary, fontSize = 24.sp, fontFamily = AppFonts.regular, textAlign = TextAlign.Center),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            singleLine = true,
            colors = TextFieldDefaults.textFieldColors(
                backgroundColor = Color.Transparent,
                cursorColor = ColorTokens.Primary,
                focusedIndicatorColor = ColorTokens.Primary,
                unfocusedIndicatorColor = ColorTokens.Primary
            )
        )
    }
}

/** The new-PIN step: the PIN, then the same PIN again (PinInputHandler kinds 3 and 4). */
@Composable
fun SetPinContent(viewModel: PinViewModel) {
    // remember keeps one requester across recompositions, so the one handed to the field is the
    // same one requestFocus uses.
    val focusRequester = remember { FocusRequester() }
    // Only CONFIRMATION_ENTRY selects the second field; any other state shows the first PIN field.
    val confirming = viewModel.pinEntryState.value == PinEntryState.CONFIRMATION_ENTRY
    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            text = if (confirming) "Confirm your new PIN" else "Create a new 6-digit PIN",
            color = ColorTokens.Primary,
            fontFamily = AppFonts.regular,
            textAlign = TextAlign.Center
        )
        // Only one branch is composed at a time, so the shared focusRequester goes to just the
        // visible field.
        if (confirming) {
            PinTextField(viewModel.pinConfirmation, focusRequester, ColorTokens.accent, PinInputHandler(viewModel, 4))
        } else {
            PinTextField(viewModel.pin, focusRequester, ColorTokens.accent, PinInputHandler(viewModel, 3))
        }
    }
    // The field takes focus (and the keyboard) on each entry.
    LaunchedEffect(confirming) {
        // Keyed on confirming, the effect runs on first entry and again when the flag flips. For
        // example, a change to CONFIRMATION_ENTRY restarts it and focuses the confirmation field.
        focusRequester.requestFocus()
    }
}
