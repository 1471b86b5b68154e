/*
 * Builds the PIN login screen in Compose. setupNavHost sends every action to the view model, and
 * showNavHost places a modal bottom sheet with PIN recovery content over a Scaffold that holds the
 * PIN entry form. On top of that it adds an error dialog and a progress spinner, both driven by
 * view model state. The one sheet state is created in showNavHost and passed down, so the "Forgot
 * PIN?" link can open the sheet and the sheet's back handler can close it. The object also holds a
 * header, a welcome screen and two small helpers for validators and nullable comparison.
 */
package app.cards.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import app.explore.Buttons
import androidx.compose.material.AlertDialog
import app.signin2.LoginViewModel
import app.signin2.LoginViewModelAction
import theme.AppColors
import theme.AppFonts
import app.ui.AppTheme
import app.util2.PinTextField
import app.util2.StoreScreenContent
import kotlinx.coroutines.launch

object PinScreens {

    @Composable
    fun setupNavHost(
        loginViewModel: LoginViewModel,
        navHostController: NavHostController,
    ) {
        // The trailing lambda becomes dispatch, so each action raised by the PIN field reaches
        // loginViewModel.dispatch; showNavHost can also be called directly with another lambda.
        showNavHost(loginViewModel, navHostController) {
            loginViewModel.dispatch(it)
        }
    }

    @OptIn(ExperimentalMaterialApi::class, ExperimentalComposeUiApi::class)
    @Composable
    fun showNavHost(
        loginViewModel: LoginViewModel,
        navHostController: NavHostController,
        dispatch: (LoginViewModelAction) -> Unit
    ) {

        // Coroutines launched here are tied to this composition and are cancelled when showNavHost
        // leaves it.
        val scope = rememberCoroutineScope()
        val keyboardController = LocalSoftwareKeyboardController.current

        // With skipHalfExpanded set, the sheet moves straight between Hidden and Expanded, and
        // confirmValueChange returning true accepts every state change, including swipe dismissal.
        val modalBottomSheetState =
            rememberModalBottomSheetState(
                initialValue = ModalBottomSheetValue.Hidden,
                confirmValueChange = { true },
                skipHalfExpanded = true)

        // The Unit key makes this run once, when the screen enters composition, not on each
        // recomposition.
        LaunchedEffect(Unit) {
            loginViewModel.dispatch(LoginViewModelAction.Unused)
        }

        // The remembered PinViewModel is built once from the number held in loginState at first
        // composition; a later change to that number does not rebuild it.
        ModalBottomSheetLayout(
            sheetContent = {
                app.util2.RecoveryScreens.RecoveryContent(remember { app.pin.ui.PinViewModel(loginViewModel.loginState.value.number) }, app.signin2.LaunchDismissAction(scope, modalBottomSheetState, keyboardController))
                BackHandler(enabled = modalBottomSheetState.isVisible) {
                    keyboardController?.hide()
                    // hide is a suspend function that animates the sheet, so it must run in a
                    // coroutine scope.
                    scope.launch { modalBottomSheetState.hide() }
                }
            },
            sheetState = modalBottomSheetState,
            content = {
                Scaffold { paddingValues ->
                    showPinEntrySheet(
                        loginViewModel,
                        navHostController,
                        paddingValues,
                        modalBottomSheetState,
                        dispatch
                    )
                }
            })

        showSheet(loginViewModel)
        // showSpinner is read through value here, so a change to it recomposes this call and shows
        // or hides the indicator.
        StoreScreenContent.ShowProgressIndicator(loginViewModel.loginState.value.showSpinner)
    }

    @Composable
    fun showActionButton(loginViewModel: LoginViewModel) {
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            // The button sends the same LoginViewModelAction.Unused action that is sent on first
            // composition and when the error dialog closes.
            Buttons.primary(onClick = {
                loginViewModel.dispatch(LoginViewModelAction.Unused)
            }) {
                Text("Continue")
            }
        }
    }

    @OptIn(ExperimentalMaterialApi::class, ExperimentalComposeUiApi::class)
    @Composable
    fun showPinEntrySheet(
        loginViewModel: LoginViewModel,
        navHostController: NavHostController,
        paddingValues: PaddingValues,
        modalBottomSheetState: ModalBottomSheetState,
        dispatch: (LoginViewModelAction) -> Unit
    ) {

        // The requester is remembered so the instance handed to PinTextField is the same one that
        // the focus effect below uses.
        val focusRequester = remember { FocusRequester() }
        val scope = rememberCoroutineScope()
        val keyboardController = LocalSoftwareKeyboardController.current

        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            Column(
                modifier = Modifier
                    .padding(paddingValues)
                    .padding(horizontal = 24.dp)
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    "Enter the PIN you set when linking your bank account",
                    fontSize = 16.sp,
                    fontFamily = AppFonts.regular,
                    textAlign = TextAlign.Center
                )
                // The passcode comes straight from the view model, and each PIN value the field
                // reports is wrapped in ActionModel and passed to dispatch.
                PinTextField(
                    loginViewModel.passcode,
                    focusRequester,
                    AppColors.accent,
                    { pin ->
                        dispatch(LoginViewModelAction.ActionModel(pin))
                    }
                )
            }
            // This link is aligned in the outer Box, outside the centred Column, so it stays in
            // the bottom-left corner whatever the form's height.
            Text(
                "Forgot PIN?",
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(12.dp)
                    .clickable {
                        // Close the keyboard before opening the bottom sheet
                        keyboardController?.hide()
                        // The click callback is not a coroutine, so the suspend show call is
                        // launched in the remembered scope.
                        scope.launch { modalBottomSheetState.show() }
                    },
                fontSize = 12.sp,
                fontFamily = AppFonts.regular,
                textDecoration = TextDecoration.Underline
            )
        }

        // The effect runs after the composition in which PinTextField received focusRequester, and
        // the Unit key keeps it to one run.
        LaunchedEffect(Unit) {
            focusRequester.requestFocus()
        }
    }

    @Composable
    fun showHeader(navHostController: NavHostController) {
        // Header takes a tenth of the screen height
        val height = LocalConfiguration.current.screenHeightDp * 0.1f
        // A screen 800 dp tall gives 800 × 0.1 = 80, so the logo box is 80.dp high.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(height.dp),
            contentAlignment = Alignment.Center
        ) {
            LoginScreens.CompanyLogo()
        }
        // The theme call with false wraps only the Back button, not the logo above it.
        AppTheme(false) {
            // Pressing Back pops the current destination off the stack.
            TextButton(onClick = { navHostController.popBackStack() }) {
                Text("Back")
            }
        }
    }

    @Composable
    fun showSheet(loginViewModel: LoginViewModel) {
        // visible is read through value in the if below, so a change to it recomposes and shows or
        // removes the dialog.
        val showSheet = loginViewModel.errorMessenger.visible

        if (showSheet.value) {
            // Dismissing the dialog and pressing OK both dispatch LoginViewModelAction.Unused.
            AlertDialog(onDismissRequest = {
                loginViewModel.dispatch(
                    LoginViewModelAction.Unused
                )
            }, confirmButton = {
                TextButton(onClick = {
                    loginViewModel.dispatch(
                        LoginViewModelAction.Unused
                    )
                }) {
                    Text("OK")
                }
            }, text = {
                Text("PIN Error! \nYou have entered an incorrect PIN. .")
            })
        }
    }

    /**
     * require throws IllegalArgumentException when no validators are given. The returned predicate
     * is true only if every validator accepts the value, and all stops at the first false. For
     * example, with {it > 0} and {it < 10}, 5 passes and 12 fails.
     */
    fun <T> combineValidators(vararg validators: (T) -> Boolean): (T) -> Boolean {
        require(validators.isNotEmpty())
        return { value -> validators.all { it(value) } }
    }

    /**
     * Null is ordered before any value, and the identity check gives 0 for two nulls or the same
     * instance. For example, (null, x) gives -1, (x, null) gives 1, and otherwise a's compareTo
     * decides.
     */
    fun compareNullable(a: Comparable<Any>?, b: Comparable<Any>?): Int = when {
        a === b -> 0
        a == null -> -1
        b == null -> 1
        else -> a.compareTo(b)
    }

    /**
     * The welcome screen that app/ui/compose/ScreenContentWrapper.kt restarts for any variant it
     * does not list; no first-commit file declares it. Continuing opens the login.
     */
    fun showWelcomeScreen(navigator: NavHostController, composer: androidx.compose.runtime.Composer, changed: Int) =
        app.util2.ProfileScreensKt.compose(composer) {
            // The 24 dp padding sits inside the full-screen size, and the content is centred
            // vertically.
            Column(Modifier.fillMaxSize().padding(24.dp), verticalArrangement = Arrangement.Center) {
                Text("Welcome", modifier = Modifier.fillMaxWidth(), textAlign = TextAlign.Center)
                // navigate pushes the "login" route onto the back stack, so Back returns to this
                // welcome screen.
                TextButton(onClick = { navigator.navigate("login") }, modifier = Modifier.fillMaxWidth()) {
                    Text("Continue")
                }
            }
        }
}
