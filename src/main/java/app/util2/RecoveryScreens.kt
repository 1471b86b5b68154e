/*
 * Builds the PIN recovery screen from a single view model whose screenState decides what each
 * region shows. Navigation buttons sit at the top, a state-specific section in the middle, and
 * action buttons at the bottom, with a dialog whenever errorMessage holds a value. RecoveryContent
 * composes the other pieces in that order. Each piece reads screenState itself, so a state change
 * updates all of them. Clicks go through PinScreenActions objects built from the view model and a
 * numeric code, or through PinScreenCallbacks objects that also carry the dismiss callbacks.
 */
package app.util2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.pin.ui.PinScreenActions
import app.pin.ui.PinScreenCallbacks
import app.pin.ui.PhoneSignUpState as PinScreenState
import app.signin2.LaunchDismissAction
import app.pin.ui.PinViewModel as PinScreenViewModel
import theme.ColorTokens.accent as AccentColor
import theme.AppFonts.regular as AppFontFamily
import theme.ColorTokens.Primary as InkColor
import theme.ColorTokens.accent as LinkColor
import app.ui.buttons.ButtonDirection as ScreenKind

object RecoveryScreens {

    @Composable
    fun RecoveryActions( viewModel: PinScreenViewModel,
                         callbacks: LaunchDismissAction
    ) {
        val state = viewModel.screenState
        // done is true only in REQUESTING_OTP and ENTER_OTP, and it sets the link's alpha below.
        var done = state.value == PinScreenState.REQUESTING_OTP ||
                state.value == PinScreenState.ENTER_OTP

        // The link and any button each take weight 1f, so they split the row in half. When no
        // button is composed, the link alone takes the full width.
        Row(modifier = Modifier.fillMaxWidth()) {
            // Kept in the layout but hidden outside the OTP steps
            Text(
                text = "Don’t have a\n" +
                        "recovery email?",
                modifier = Modifier
                    .weight(1f)
                    .alpha(if (done) 1f else 0f)
                    .clickable(onClick = PinScreenActions(viewModel, 0)),
                color = LinkColor,
                fontSize = 12.sp,
                fontFamily = AppFontFamily,
                textDecoration = TextDecoration.Underline
            )

            // Every state not listed here, FETCHING included, composes no button on the right.
            when (state.value) {
                PinScreenState.REQUESTING_OTP -> {
                    ActionButton("SEND CODE", PinScreenActions(viewModel, 1), AccentColor, InkColor,
                        Modifier.weight(1f).align(Alignment.CenterVertically))
                }
                PinScreenState.ENTER_OTP -> {
                    ActionButton("CONTINUE", PinScreenActions(viewModel, 2), AccentColor, InkColor,
                        Modifier.weight(1f).align(Alignment.CenterVertically))
                }
                PinScreenState.SET_PIN -> {
                    val code = viewModel.pin
                    val code2 = viewModel.pinConfirmation
                    // FINISH appears only when both entries are six characters long and equal, as
                    // with "123456" and "123456". A pair like "123456" and "123455", or a
                    // five-character entry, leaves the right half empty.
                    if (code.value.length == 6 && code2.value.length == 6) {
                        if (code2.value == code.value) {
                            ActionButton("FINISH", PinScreenCallbacks(viewModel,
                                callbacks, 0), AccentColor, InkColor,
                                Modifier.weight(1f).align(Alignment.CenterVertically))
                        }
                    }
                }
                else -> Unit
            }
        }
    }

    @Composable
    fun RecoveryContent(
        viewModel: PinScreenViewModel,
        callbacks: LaunchDismissAction
    ) {
        // The weighted spacers around the middle box take equal shares of the free height, which
        // centres it between the top and bottom rows.
        Column(
            modifier = Modifier
                .background(Color.White)
                .padding(16.dp)
                .fillMaxSize()
        ) {
            NavigationButtons(viewModel, callbacks)

            Spacer(modifier = Modifier.weight(1f))

            Box(modifier = Modifier.padding(16.dp)) {
                val state = viewModel.screenState
                when (state.value) {
                    PinScreenState.REQUESTING_OTP -> RequestingOtpMessage()
                    PinScreenState.ENTER_OTP -> EnterOtpContent(viewModel)
                    PinScreenState.SET_PIN -> SetPinContent(viewModel)
                    // While FETCHING, a centred spinner replaces the step content.
                    PinScreenState.FETCHING -> Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        CircularProgressIndicator(color = InkColor)
                    }
                    else -> Unit
                }
            }

            Spacer(modifier = Modifier.weight(1f))

            RecoveryActions(viewModel, callbacks)
        }
        // The dialog shows whenever errorMessage is non-null, with the message text as its title.
        // Dismissing it from outside and pressing OK are routed through separate action codes, 3
        // and 4.
        val value = viewModel.errorMessage.value
        if (value != null) {
            AlertDialog(
                onDismissRequest = PinScreenActions(viewModel, 3),
                confirmButton = {
                    TextButton(onClick = PinScreenActions(viewModel, 4)) { Text("OK") }
                },
                title = { Text(value) }
            )
        }
    }

    @Composable
    fun RequestingOtpMessage() {
        // This is fixed copy for the first step and reads no view model state.
        ShowCenteredText(
            "We will need to send a one-time pass code to your recovery email address.", "VERIFICATION",
            false, InkColor, InkColor.copy(alpha = 0.12f))
    }

    // Linear interpolation from a to b by fraction t
    fun lerpFloat(a: Float, b: Float, t: Float): Float =
        t * b + (1 - t) * a

    @Composable
    fun NavigationButtons(viewModel: PinScreenViewModel, callbacks: LaunchDismissAction) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            val state = viewModel.screenState

            // Back appears in every state except REQUESTING_OTP and FETCHING, and Close appears
            // only in REQUESTING_OTP. At most one of them shows at a time, and in FETCHING neither
            // does.
            if (state.value != PinScreenState.REQUESTING_OTP &&
                state.value != PinScreenState.FETCHING) {
                DirectionButton(ScreenKind.BACK, InkColor, AccentColor, 0,
                    Modifier.clickable(onClick = PinScreenActions(viewModel, 5)))
            }

            // Takes all the free width, pushing Close to the trailing edge while Back stays at the
            // leading edge.
            Spacer(modifier = Modifier.weight(1f))

            if (state.value == PinScreenState.REQUESTING_OTP) {
                DirectionButton(ScreenKind.CLOSE, InkColor, AccentColor, 0,
                    Modifier.clickable(onClick = PinScreenCallbacks(callbacks, viewModel)))
            }
        }
    }
}
