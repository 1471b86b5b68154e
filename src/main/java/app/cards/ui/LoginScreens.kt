/*
 * Builds the phone-number login screen in Jetpack Compose as stateless composables held in a
 * companion object. LoginRoute binds the submit action to the view model, and LoginScreenContent
 * lays out the logo, subtitle, number field and continue row, then adds the back handling, the
 * prompt popup, a sheet and a progress spinner. Every part reads the shared viewModel.loginState,
 * and the keyboard's Done key and the round button both call the same submitAction. Whether the
 * app runs as an instant app picks both the subtitle wording and what Back does.
 */
package app.cards.ui

import theme.ColorTokens
import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import app.environment.AppEnvironment
import app.hours.HashMaskTransformer
import app.signin2.LoginViewModel
import app.ui.AppTheme
import theme.ColorTokens as PinColors
import app.util2.StoreScreenContent.ShowProgressIndicator
import digital.purs.androidpurs.R

/**
 * The composables sit in the companion object, so they are called without an instance; any
 * subclass must still provide lookup.
 */
abstract class LoginScreens {
    companion object {

        @Composable
        fun SubtitleText() {
            // The wording depends on AppEnvironment.isInstantApp2, which is read again on each
            // recomposition.
            Text(
                text =
                    if (AppEnvironment.isInstantApp2(LocalContext.current)) "Please enter a phone number for the order"
                    else "Sign up with only your phone number",
                modifier = Modifier.padding(horizontal = 24.dp),
                color = ColorTokens.subtitleText,
                fontSize = 16.sp,
                fontFamily = PinColors.caption,
                textAlign = TextAlign.Center
            )
        }

        @Composable
        fun CompanyLogo() {
            // The logo takes 30% of the column width, with 10 dp padding inside that share.
            Image(
                painter = painterResource(R.drawable.company_logo),
                contentDescription = "acme company logo",
                modifier = Modifier
                    .fillMaxWidth(0.3f)
                    .padding(10.dp)
            )
        }

        @Composable
        fun LoginRoute(viewModel: LoginViewModel, navHostController: NavHostController) {
            // The submit lambda captures navHostController, so submitPhoneNumber gets the same
            // controller the screen uses for back navigation.
            LoginScreenContent(viewModel, navHostController, { viewModel.submitPhoneNumber(navHostController) })
        }

        @Composable
        fun LoginScreenContent(
            viewModel: LoginViewModel,
            navHostController: NavHostController,
            submitAction: () -> Unit,
        ) {
            LaunchedEffect(Unit) { }

            val isCart = AppEnvironment.isInstantApp2(LocalContext.current)
            // The cast throws ClassCastException if the composition's context is not an Activity,
            // so this screen must be hosted directly in one.
            val activity = LocalContext.current as Activity

            // In an instant app, Back closes the whole activity. Otherwise the view model decides
            // where to navigate.
            BackHandler {
                if (isCart) {
                    activity.finish()
                } else {
                    viewModel.onBackPressed(navHostController)
                }
            }

            // Full-screen background
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.White),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                CompanyLogo()
                // Together with the weight(1f) spacer below, the free vertical space is split 1:2.
                // For example, 300 dp of slack puts 100 dp above the subtitle and 200 dp above the
                // continue row, which keeps that row at the bottom.
                Spacer(modifier = Modifier.weight(0.5f))
                    SubtitleText()
                    PhoneNumberField(viewModel, navHostController, submitAction)
                    Spacer(modifier = Modifier.weight(1f))
                    ContinueSection(viewModel,navHostController,submitAction)

            }
            // The popup receives the activity as well as the instant-app flag, so it can act on
            // the hosting activity.
            AppTheme(false) {
                LoginPromptPopup(
                    isCart,
                    viewModel,
                    navHostController,
                    activity
                )
            }
            showSheet(viewModel)

            // Loading indicator
            ShowProgressIndicator(viewModel.loginState.value.showSpinner)
        }

        @Composable
        fun ContinueSection(viewModel: LoginViewModel, navHostController: NavHostController, submitAction: () -> Unit) {

            val config = LocalConfiguration.current
            // The screen width is read in dp, so the sizes below scale with the device.
            val sW = config.screenWidthDp

            // The integer division drops the remainder. A 393 dp screen gives pad = 39, so the
            // button is 39 dp across.
            val pad = sW / 10


            // The 12 dp padding on each side takes 24 dp off the row's usable width. The text
            // width below subtracts the same 24.
            val safeModifier = Modifier
                .fillMaxWidth()
                .padding(12.dp)


            Row(
                modifier = safeModifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {

                // The width sW - pad - 24 plus the pad-wide button equals the row's inner width
                // exactly. On a 360 dp screen that is 300 dp of text and a 36 dp button.
                Text(
                    text = "By continuing, you confirm that you are authorized to use this phone number and agree to receive text messages. Carrier fees may apply.",
                    modifier = Modifier.width((sW - pad - 24).dp),
                    fontSize = 10.sp,
                    fontFamily = PinColors.caption,
                    textAlign = TextAlign.Left,
                )


                // Round "next" button that submits the entered number
                Box(
                    modifier = Modifier
                        .testTag("LOGIN_SCREEN_NEXT_BUTTON")
                        .size(pad.dp)
                        .clip(CircleShape)
                        .background(ColorTokens.buttonBackground, CircleShape)
                        .clickable { submitAction.invoke() },
                    contentAlignment = Alignment.Center
                ) {

                    Icon(
                        painter = painterResource(id = R.drawable.arrow_threepart_right3),
                        contentDescription = "submit number button",
                        tint = ColorTokens.iconTint
                    )

                }

            }

        }

        @Composable
        fun PhoneNumberField(viewModel: LoginViewModel, navHostController: NavHostController, submitAction: () -> Unit) {
            val focusRequester = remember {
                FocusRequester()
            }

            // A null number in the state is shown as an empty field rather than failing.
            val textVal = viewModel.loginState.value.number ?: ""

            // Because padding comes before shadow, the shadow is drawn around the inset field and
            // not the full-width box. focusRequester is attached here so the effect below can
            // focus this field.
            val mod = Modifier
                .testTag("phoneTextBox")
                .background(Color.Transparent)
                .fillMaxWidth()
                .padding(24.dp)
                .focusRequester(focusRequester)
                .shadow(10.dp, RoundedCornerShape(25))

            // The same 25% corner shape is used for the shadow and the outline, so their edges
            // line up.
            val fieldShape = RoundedCornerShape(25)
            OutlinedTextField(
                value = textVal,
                onValueChange = { viewModel.onPhoneNumberChanged(it) },
                modifier = mod,
                textStyle = TextStyle(
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = PinColors.caption
                ),
                placeholder = {
                    Text(text = "")
                },
                leadingIcon = {},
                trailingIcon = {},
                visualTransformation = HashMaskTransformer("(###) ###-####"),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = { submitAction() }),
                singleLine = true,
                shape = fieldShape,
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    backgroundColor = ColorTokens.iconTint,
                    cursorColor = ColorTokens.subtitleText,
                    focusedBorderColor = Color.Transparent,
                    disabledBorderColor = Color.Transparent,
                    disabledLabelColor = Color.Transparent
                )
            )
            // requestFocus runs in an effect after composition, once the modifier is attached.
            // Keyed on the remembered requester, it fires once when the field enters composition,
            // which opens the number keyboard.
            LaunchedEffect(focusRequester) { focusRequester.requestFocus() }

        }

    }

    abstract fun lookup(key: String, values: List<*>): List<*>
}
