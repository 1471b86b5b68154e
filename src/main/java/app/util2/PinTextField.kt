package app.util2

// PinTextField, PinDotsRow and PinDot, moved unchanged out of PinSetupScreens.kt (not in the
// build yet) so that the sign-in PIN screen can use them.

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.ui.theme.PinColors

/** Single dot in the PIN display row */
@Composable
fun PinDot(
    index: Int,
    num: Int,
    color: androidx.compose.ui.graphics.Color
) {
    val screenWidthDp = LocalConfiguration.current.screenWidthDp
    // 5% of screen width, e.g. 18 dp on a 360 dp screen.
    val dotSize = (screenWidthDp * 0.05f).dp
    // A dot is filled when its number is at most the typed length. Input longer than six digits is
    // not cut here; it just leaves all six dots filled.
    val fillColor = if (num <= index) color else androidx.compose.ui.graphics.Color.Transparent
    Box(
        modifier = Modifier
            .testTag("PIN_CODE_DOT")
            .clip(CircleShape)
            .background(fillColor, CircleShape)
            .border(2.dp, color, CircleShape)
            .size(dotSize)
    )
}

@Composable
fun PinTextField(
    pinValue: MutableState<String>,
    focusRequester: FocusRequester,
    color: androidx.compose.ui.graphics.Color = PinColors.ButtonDefault,
    onUpdate: (String) -> Unit
) {
    BasicTextField(
        value = pinValue.value,
        onValueChange = remember(onUpdate) { { value: String -> onUpdate(value) } },
        modifier = Modifier
            .focusRequester(focusRequester)
            .padding(start = 0.dp, top = 24.dp, end = 0.dp, bottom = 24.dp),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
        singleLine = true,
        maxLines = 1,
        // The typed digits are shown as a row of dots instead of the raw text
        decorationBox = { PinDotsRow(pinValue.value.length, color) },
    )
}

@Composable
fun PinDotsRow(pinLength: Int, color: androidx.compose.ui.graphics.Color) {
    Row {
        // Six dots with five 12 dp gaps. On a 360 dp wide screen each dot is 18 dp, giving a 168
        // dp row.
        for (i in 1..6) {
            // PinDot takes the typed length first and the dot number second, so dot i is filled
            // once i <= pinLength. For example, with 3 digits typed, dots 1 to 3 are filled and 4
            // to 6 are only outlined.
            PinDot(pinLength, i, color)
            if (i < 6) {
                Spacer(modifier = Modifier.width(12.dp))
            }
        }
    }
}
