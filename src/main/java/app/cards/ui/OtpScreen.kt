/*
 * Builds the one-time-code entry screen in Jetpack Compose. OtpNavigation captures the context and
 * keyboard controller and wraps the view model's onOtpChanged into a callback. OtpScreenContent
 * lays out the logo, title and code field, then adds a back button, progress indicator and error
 * dialog, all driven by LoginViewModel state. Each keystroke goes from the text field through that
 * callback into the view model. The field displays loginState's otp, so the shown text changes
 * only when the view model writes it back.
 */
package app.cards.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.clipScrollableContainer
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.layout.LazyLayout
import androidx.compose.foundation.overscroll
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.referentialEqualityPolicy
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import app.signin2.LoginViewModel
import app.util2.ErrorMessage
import app.util2.StoreScreenContent
import app.ui.AppTheme
import theme.ColorTokens as PinColors
import theme.AppFonts as PinFonts
import digital.purs.androidpurs.R
import kotlin.reflect.KProperty0

/**
 * The opt-in is required because LocalSoftwareKeyboardController is marked experimental here. The
 * controller is handed to the view model on every code change, together with the context and
 * navigation controller.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun OtpNavigation(loginViewModel: LoginViewModel, navHostController: NavHostController) {
    val context = LocalContext.current
    val keyboardController = LocalSoftwareKeyboardController.current
    OtpScreenContent(
        loginViewModel, navHostController,
        { otp -> loginViewModel.onOtpChanged(otp, context, navHostController, keyboardController) })

}

@Composable
fun OtpScreenContent(
    loginViewModel: LoginViewModel,
    navHostController: NavHostController,
    otpScreenCallBack: (String) -> Unit ) {
    val context = LocalContext.current
    // Keyed on Unit, so the stored phone number is loaded once when the screen enters composition,
    // not on each recomposition.
    LaunchedEffect(Unit) {
        loginViewModel.getPhoneFromSharedPref(context)
    }
    // Runs at first composition and again each time spinnerVisible's value changes. It pushes an
    // empty string through the same callback a typed value uses, so onOtpChanged sees a cleared
    // code.
    LaunchedEffect(loginViewModel.spinnerVisible.value) {
        otpScreenCallBack("")
    }

    Column(
        modifier = Modifier.fillMaxSize().background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        LoginScreens.CompanyLogo()
        // The 0.5 and 1 weights split the leftover height 1:2, placing the title and field one
        // third of the way down the space below the logo.
        Spacer(Modifier.weight(0.5f))
        OtpTitle()
        OtpCodeField(loginViewModel, navHostController, otpScreenCallBack)
        Spacer(Modifier.weight(1f))
    }
    // The back button, spinner and error dialog are emitted after the Column, so how they stack
    // over it depends on the layout that hosts this composable.
    AppTheme(false) {
        BackButton(onClick = { navHostController.popBackStack() })
    }

    // Spinner visibility follows loginState's showSpinner, which is separate from the
    // spinnerVisible value that keys the effect above.
    StoreScreenContent.ShowProgressIndicator(isLoading = loginViewModel.loginState.value.showSpinner)

    val message = "Oops! Something went wrong. Please make sure you entered the code that was texted to you."
    // The dialog stays up while showOtpError is true. Its button only calls dismissOtpError, so
    // that method must clear the flag for the dialog to close.
    ErrorMessage.show(
        spinnerVisible = loginViewModel.showOtpError.value,
        message = message,
        buttonDisplayName = "OK",
        onClickOfButton = { loginViewModel.dismissOtpError() },
    )
}

// defines the UI around OTP  input area
@Composable
fun OtpCodeField(
    loginViewModel: LoginViewModel,
    navHostController: NavHostController,
    otpScreenCallBack: (String) -> Unit)
{
    val configuration = LocalConfiguration.current
    // The field is two thirds of the screen width. For example, a 360 dp screen gives 240 dp. The
    // division yields a Double, which .dp accepts.
    val screenWidthDp = configuration.screenWidthDp / 1.5
    val focusRequester = remember { FocusRequester() }
    val context = LocalContext.current
    // The alignment is local UI state. It is left while the input is empty and centred once
    // anything is typed. It is set from the raw typed value, not from what the view model stores.
    var textAlign by remember { mutableStateOf(TextAlign.Left) }

    OutlinedTextField(
        modifier = Modifier
            .width(screenWidthDp.dp)
            .focusRequester(focusRequester),
        value = loginViewModel.loginState.value.otp?:"",
        onValueChange = {
            otpScreenCallBack(it)
            textAlign = if (it.isEmpty()) TextAlign.Left else TextAlign.Center
        },
        placeholder = {
            Text(text = "enter your one-time code", textAlign = textAlign)
        },
        textStyle = TextStyle(
            color = PinColors.title,
            fontSize = 24.sp,
            fontFamily = PinFonts.main,
            textAlign = textAlign,
            ),
         keyboardOptions = KeyboardOptions.Default.copy(
            keyboardType = KeyboardType.NumberPassword,
        ),

        colors = TextFieldDefaults.outlinedTextFieldColors(
            backgroundColor = Color.Transparent,
            cursorColor = PinColors.title,
            focusedBorderColor = PinColors.title,
            unfocusedBorderColor = Color.Gray
        )
    )
    // Focus is requested once, after composition has attached the focusRequester modifier, so the
    // field is focused without a tap.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
}

// Text at top of the screen, lets user know what action is expected
@Composable
fun OtpTitle() {
    Text(
        modifier = Modifier.padding(10.dp),
        text = "Enter the one-time code sent to your device",
        color = PinColors.title,
        fontSize = 16.sp,
        fontFamily = PinFonts.main,
        textAlign = TextAlign.Center,
    )
}

// Back button
@Composable
fun BackButton(
    modifier: Modifier = Modifier,
    rotate: Float = 0f,
    onClick: () -> Unit,
) {
    val configuration = LocalConfiguration.current
    val screenWidthDp = configuration.screenWidthDp
    // This is integer division, so a 411 dp wide screen gives a 41 dp button.
    val sizeHeightWidthArrow = (screenWidthDp / 10)

    Box(
        modifier = modifier.padding(10.dp),
        contentAlignment = Alignment.Center
    ) {
        Box(
            modifier = Modifier
                .clip(CircleShape)
                .background(MaterialTheme.colors.surface)
                .size(sizeHeightWidthArrow.dp)
                .testTag("CHEVRON_BACK_BUTTON_TAG")
                .clickable { onClick() },
            contentAlignment = Alignment.Center
        ) {
            // The chevron is rotated by 180 degrees plus the caller's rotate. With the default 0,
            // it is drawn flipped from the drawable's own direction.
            Icon(
                painter = painterResource(id = R.drawable.ic_back_chevron),
                contentDescription = "back to phone input screen",
                modifier = Modifier.rotate(180f + rotate),
                tint = MaterialTheme.colors.onSurface,
            )
        }
    }
}
