/*
 * Compose screens for a PIN setup flow: the user creates a six-digit PIN, enters it again, agrees
 * to terms, reaches a signature page, and ends on a success or error page. PinSetupScreen builds
 * PinStepScaffold, which creates one bottom sheet state and shares it between the top bar
 * (CompanyLogoSheet, which handles back presses per step) and the body (PinSetupBody). The body's
 * pager has one page per PinStep and cannot be swiped, so the page changes only in response to
 * BankLinkViewModel.pinStep. The composables read flow state from the view model and write typed
 * text back through onUpdate lambdas. awaitStarted is a standalone suspend helper that waits until
 * a lifecycle reaches STARTED.
 */
package app.util2

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavHostController
import app.compose.lambdas.BankLinkViewModel
import app.compose.lambdas.PinInputHandler
import app.compose.lambdas.PinStep
import app.compose.lambdas.AnimationSuspend
import app.compose.lambdas.ResetFlagsCoroutine
import app.compose.lambdas.TosItemLambda
import androidx.compose.runtime.currentComposer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.components.ConfirmActionButton
import app.effects.OnDisposeEffect
import theme.ColorTokens as PinColors
import theme.AppFonts as PinFonts
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Content of the second-entry page: the re-entry prompt and field, shifted up or down by an
 * animated offset, plus the footer with the terms checkbox and confirm button. Typed digits go
 * into viewModel.userPin, which is a separate state from the first entry's pinInput.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PinEntryContent(
    viewModel: BankLinkViewModel,
    focusRequester: FocusRequester,
    modalBottomSheetState: ModalBottomSheetState,
    navHostController: NavHostController,
) {
    // Eases toward viewModel.pinOffset over 150 ms. Each time a run settles on its target,
    // onPinOffsetAnimationFinished is called, so writing a new pinOffset both moves the column and
    // triggers that callback when the move ends.
    val pinOffset by animateFloatAsState(
        targetValue = viewModel.pinOffset.value,
        animationSpec = tween(durationMillis = 150, easing = LinearOutSlowInEasing),
        finishedListener = { viewModel.onPinOffsetAnimationFinished() },
    )
    // The float is used directly as dp: a pinOffset of 20 moves the prompt and field 20 dp down,
    // and a negative value moves them up.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .offset(y = pinOffset.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The mismatch flag sets both this message's wording and the dot color below, so the two
        // switch to the error color together.
        PinMismatchMessage(viewModel.isPinMismatch.value)
        PinTextField(
            pinValue = viewModel.userPin,
            focusRequester = focusRequester,
            color          = if (viewModel.isPinMismatch.value) PinColors.Error else PinColors.ButtonDefault,
            onUpdate       = { viewModel.userPin.value = it },
        )
    }
    // The footer is a sibling of the column inside the caller's box, not a child of it. It fills
    // the box and pins its row to the bottom, so the offset animation does not move it.
    PinSetupFooter(
        viewModel        = viewModel,
        modalBottomSheetState    = modalBottomSheetState,
        navHostController = navHostController,
    )
}
/**
 * Pager page 1: the re-entry content, sized to one screen width and tagged for UI tests.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SecondPinSection(
    viewModel: BankLinkViewModel,
    focusRequester: FocusRequester,
    modalBottomSheetState: ModalBottomSheetState,
    navHostController: NavHostController
) {
    PinTextBox(modifier = Modifier.testTag("SECOND_PIN_TEXT_BOX")) {
        PinEntryContent(viewModel, focusRequester, modalBottomSheetState, navHostController)
    }
}

/**
 * Footer button. Its click only writes PinStep.SIGNATURE into the view model; the body's effects
 * respond to that step change.
 */
@Composable
fun PinTosConfirmButton(
    viewModel: BankLinkViewModel
) {
    val width = 180.dp
    // Confirm moves on to the signature page, whose FINISH sends the PIN.
    val context = LocalContext.current

    ConfirmActionButton(
        modifier = Modifier.testTag("PIN_TOS_CONFIRM_BUTTON"),
        width = width,
        onClick = { viewModel.pinStep.value = PinStep.SIGNATURE }
    )
}

/**
 * Done-page button: the box fills the available space and anchors the button at the bottom center.
 * The click hands navigation to viewModel.finishPinFlow with the nav controller.
 */
@Composable
fun DonePinFlowButton(
    viewModel: BankLinkViewModel,
    navHostController: NavHostController
) {
    Box(modifier = Modifier.fillMaxSize())
    {
        PinActionButton(
            onClick = { viewModel.finishPinFlow(navHostController) },
            modifier    = Modifier
                .align(Alignment.BottomCenter)
                .testTag("DONE_WITH_PIN_FLOW_BUTTON")
        )

    }
}

/**
 * Full-width button with 24 dp padding on every side and corners rounded to 15 percent of its
 * size; the label is always Done.
 */
@Composable
fun PinActionButton(
    onClick: () -> Unit,
    modifier: Modifier,
) {
    Button(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .padding(24.dp),
        shape = RoundedCornerShape(15),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = PinColors.ButtonDefault,
            contentColor = PinColors.ButtonContent,
        ),
    ) {
        Text(text = "Done")
    }
}

/**
 * Error view for the done page. A null message falls back to a fixed apology text; any non-null
 * message is shown as given.
 */
@Composable
fun ErrorMessage(message: String?) {
    val text = message
        ?: "\uD83D\uDE13 Oops! There was an error linking your account on our end. " +
                "We are investigating the issue - please try again later. " +
                "We apologize for the inconvenience!"

    val screenWidth = LocalConfiguration.current.screenWidthDp
    // The icon is 20 percent of the screen width, for example an 80 dp icon on a 400 dp wide
    // screen.
    val triangleSize: Dp = (screenWidth * 0.20f).dp

    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(
            painter = painterResource(id = 2131230924),
            contentDescription = "error linking account warning icon",
            modifier = Modifier.size(triangleSize),
            tint = PinColors.Error,
        )
        Spacer(Modifier.height(24.dp))
        Text(
            text = text,
            modifier = Modifier.padding(horizontal = 24.dp),
            fontFamily = PinFonts.Main,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Pager page 0: the first-entry prompt, sized to one screen width and tagged for UI tests.
 */
@Composable
fun FirstPinSection(
    viewModel: BankLinkViewModel,
    focusRequester: FocusRequester
) {

    PinTextBox(modifier = Modifier.testTag("FIRST_PIN_TEXT_BOX")) {
        PinCreatePrompt(viewModel, focusRequester)
    }
}


/**
 * Page container: full height and exactly the screen width in dp, with content centered, so each
 * pager page occupies one screen.
 */
@Composable
fun PinTextBox(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    val screenWidthDp = LocalConfiguration.current.screenWidthDp
    Box(
        modifier = modifier
            .fillMaxHeight()
            .width(screenWidthDp.dp),
        contentAlignment = Alignment.Center
    ) {
        content()
    }
}

/** Single dot in the PIN display row */
@Composable
fun PinDot(
    index: Int,
    num: Int,
    color: androidx.compose.ui.graphics.Color
) {
    val screenWidthDp = LocalConfiguration.current.screenWidthDp
    // Dot diameter is 5 percent of the screen width, for example 18 dp on a 360 dp screen.
    val dotSize = (screenWidthDp * 0.05f).dp
    // index is the typed length and num is the dot's 1-based position. With 3 digits typed, dots 1
    // to 3 are filled and dots 4 to 6 are empty. Any length above six fills all six.
    val fillColor = if (num <= index) color else androidx.compose.ui.graphics.Color.Transparent
    // The border always uses the given color, so an empty dot appears as a colored ring.
    Box(
        modifier = Modifier
            .testTag("PIN_CODE_DOT")
            .clip(CircleShape)
            .background(fillColor, CircleShape)
            .border(2.dp, color, CircleShape)
            .size(dotSize)
    )
}


/** Text above the PIN input TextField for PIN creation */
@Composable
fun PinCreatePrompt(viewModel: BankLinkViewModel, focusRequester: FocusRequester) {
    // Prompt and field for the first entry. Text goes to viewModel.pinInput, and the dots use the
    // field's default color because no mismatch state applies here.
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment  = Alignment.CenterHorizontally
    ) {
        Text(text = "Create a 6-digit PIN to secure this account")
        PinTextField(
            pinValue = viewModel.pinInput,
            focusRequester = focusRequester,
            onUpdate = { viewModel.pinInput.value = it },
        )
    }
}

/**
 * Entry point of the flow: wraps PinStepScaffold and supplies a confirm action that calls
 * viewModel.signPin with the current context.
 */
@Composable
fun PinSetupScreen(
    viewModel: BankLinkViewModel,
    navHostController: NavHostController
) {
    val context = LocalContext.current

    PinStepScaffold(viewModel, navHostController) { viewModel.signPin(context) }
}


/**
 * Top bar of the scaffold: shows a theme-dependent logo and installs exactly one back handler,
 * chosen by the current step.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CompanyLogoSheet(
    viewModel: BankLinkViewModel,
    navHostController: NavHostController,
    modalBottomSheetState: ModalBottomSheetState
) {
    // The bar is 10 percent of the screen height, for example 80 dp on an 800 dp tall screen.
    val correctHeight = LocalConfiguration.current.screenHeightDp * 0.1f
    val scope = rememberCoroutineScope()
    val logo = if (isSystemInDarkTheme()) {
        painterResource(id = 2131231189)
    } else {
        painterResource(id = 2131230898)
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(correctHeight.dp)
    )
    {
        // Only one branch is composed at a time, so a change to pinStep swaps which back handler
        // is registered. In CONFIRMING_PIN, back launches the sheet's hide and immediately returns
        // the view model to PIN creation. The OnDisposeEffect belongs to this branch alone.
        if (viewModel.pinStep.value == PinStep.CONFIRMING_PIN) {
            OnDisposeEffect { viewModel.onLeaveConfirmingPin() }
            BackHandler {
                scope.launch { modalBottomSheetState.hide() }
                viewModel.backToPinCreation()
            }
        } else if (viewModel.pinStep.value == PinStep.SIGNATURE) {
            // On the signature step, back returns to the re-entry step.
            BackHandler { viewModel.backToConfirmingPin() }
        } else {
            // Every other step exits the flow through the nav controller.
            BackHandler { viewModel.exitPinFlow(navHostController) }
        }
        // The logo is centered at the top, takes a quarter of the bar width, and has 12 dp
        // vertical padding.
        Image(
            painter = logo,
            contentDescription = "Corvane company logo",
            modifier = Modifier
                .align(Alignment.TopCenter)
                .fillMaxWidth(.25f).padding(vertical = 12.dp)

        )
    }
}

/**
 * PIN field bound to a caller-owned MutableState. It displays pinValue but never writes to it;
 * every change goes through onUpdate, so the caller chooses which view-model field to update. It
 * uses a numeric password keyboard on a single line, and no length limit is applied here.
 */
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

/**
 * Body of the scaffold. A pager that cannot be swiped shows the first entry, the re-entry, the
 * signature and the done page. One effect reruns AnimationSuspend on the pager state whenever
 * pinStep changes. A second effect focuses the PIN field on the visible page, or hides the
 * keyboard on any other page.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalPagerApi::class, ExperimentalComposeUiApi::class)
@Composable
fun PinSetupBody(
    viewModel: BankLinkViewModel,
    navHostController: NavHostController,
    modalBottomSheetState: ModalBottomSheetState,
    onConfirm: () -> Unit,
) {
    val pagerState = rememberPagerState()
    val context = LocalContext.current
    // Keyed on the step value, so each step change cancels the running effect and starts a new
    // one.
    LaunchedEffect(viewModel.pinStep.value) {
        // AnimationSuspend picks the step's page: the signature (step 3) is page 2, the done page
        // (step 2) is page 3.
        AnimationSuspend(viewModel, pagerState).invoke(this)
    }
    // Each entry page has its own FocusRequester, remembered so the field keeps the same instance
    // across recompositions.
    val firstPinFocus = remember { FocusRequester() }
    val secondPinFocus = remember { FocusRequester() }

    // One page per step; paging is driven by the step, not by swiping
    HorizontalPager(
        count = PinStep.values().size,
        modifier = Modifier.fillMaxSize(),
        state = pagerState,
        userScrollEnabled = false,
    ) { page ->
        when (page) {
            // Pages 0 to 2 are fixed; every index from 3 up shows the done screen.
            0 -> FirstPinSection(viewModel, firstPinFocus)
            1 -> SecondPinSection(viewModel, secondPinFocus, modalBottomSheetState, navHostController)
            2 -> {
                // FINISH on the signature sends the PIN; the wait screen shows while it is sent.
                SignatureScaffold(viewModel.signature, viewModel.onTermsToggle.value, onConfirm)
            }
            else -> PinFlowDoneScreen(viewModel, navHostController)
        }
    }
    val keyboardController = LocalSoftwareKeyboardController.current
    // Reruns on a step change and also on a page change, so the focus choice follows the page the
    // pager is actually on. If no keyboard controller is available, the hide call is skipped.
    LaunchedEffect(viewModel.pinStep.value, pagerState.currentPage) {
        when (pagerState.currentPage) {
            0 -> firstPinFocus.requestFocus()
            1 -> secondPinFocus.requestFocus()
            else -> keyboardController?.hide()
        }
    }
}

/**
 * Bottom strip of the re-entry page, 20 percent of the screen height. The checkbox appears once at
 * least six digits are typed and there is no mismatch. The confirm button also needs
 * linkingThroughCustom to be true. Example: five digits shows neither; six matching digits shows
 * the checkbox; the button appears only after linkingThroughCustom turns true.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PinSetupFooter(viewModel: BankLinkViewModel, modalBottomSheetState: ModalBottomSheetState, navHostController: NavHostController) {
    val correctHeight = LocalConfiguration.current.screenHeightDp * 0.2f

    Box(
        modifier = Modifier.fillMaxSize()
    )
    {     Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(correctHeight.dp)
            .align(Alignment.BottomCenter),
        verticalAlignment = Alignment.Bottom
    ) {
        AnimatedVisibility(
            visible = viewModel.userPin.value.length >= 6 && !viewModel.isPinMismatch.value,
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            TosCheckbox(viewModel, modalBottomSheetState, navHostController)
        }
        // The weighted spacer keeps the checkbox at the left edge and the button at the right
        // edge, even when only one of them is visible.
        Spacer(modifier = Modifier.weight(1f))
        AnimatedVisibility(
            visible = viewModel.linkingThroughCustom.value &&
                    viewModel.userPin.value.length >= 6 &&
                    !viewModel.isPinMismatch.value,
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            PinTosConfirmButton(viewModel)
        }
}}}

/**
 * The parameter is the mismatch flag, not a PIN. True shows the mismatch text in the error color;
 * false shows the re-entry prompt in the theme's onBackground color.
 */
@Composable
fun PinMismatchMessage(attemptedPin: Boolean) {
    val msg = if (attemptedPin) "This PIN is different than what you entered" else "Re-enter your PIN"
    val color = if (attemptedPin) PinColors.Error else MaterialTheme.colors.onBackground
    Text(text = msg, color = color, fontFamily = PinFonts.Main)
}

/**
 * Six dots numbered 1 to 6, with five 12 dp gaps between them and none after the last dot.
 */
@Composable
fun PinDotsRow(pinLength: Int, color: androidx.compose.ui.graphics.Color) {
    Row {
        for (i in 1..6) {
            // Arguments are passed as (typed length, dot position), matching PinDot's index and
            // num.
            PinDot(pinLength, i, color)
            if (i < 6) {
                Spacer(modifier = Modifier.width(12.dp))
            }
        }
    }
}

/**
 * Waiting view: a spinner above a short note, tagged for UI tests.
 */
@Composable
fun SendingPinWaitScreen() {
    Column(
        modifier = Modifier
            .testTag("SENDING_PIN_WAIT_SCREEN_TAG"),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CircularProgressIndicator()
        Spacer(modifier = Modifier.height(24.dp))
        Text(text = "This may take a few moments", fontFamily = PinFonts.Main)
    }
}

/**
 * Screen skeleton: starts PIN setup once, creates the bottom sheet state, and passes that single
 * state to both the top bar and the body.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PinStepScaffold(
    viewModel: BankLinkViewModel,
    navHostController: NavHostController,
    onConfirm: () -> Unit,
) {
    // The Unit key means startPinSetup runs once when the scaffold enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) { viewModel.startPinSetup() }
    // The sheet starts hidden and cannot rest half open. Half expansion is skipped and any change
    // to HalfExpanded is refused, so it moves only between Hidden and Expanded.
    val modalBottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = { it != ModalBottomSheetValue.HalfExpanded },
        skipHalfExpanded = true,
    )
    Scaffold(
        topBar = { CompanyLogoSheet(viewModel, navHostController, modalBottomSheetState) },
    ) {
        PinSetupBody(viewModel, navHostController, modalBottomSheetState, onConfirm)
    }
}

/**
 * Last page: an error or success view chosen by hasError, with the Done button in the same box.
 */
@Composable
fun PinFlowDoneScreen(
    viewModel: BankLinkViewModel,
    navHostController: NavHostController
) {
    PinTextBox {
        // errorMessage is read only on the error path. If it is null, ErrorMessage replaces it
        // with its default text.
        if (viewModel.hasError.value) ErrorMessage(viewModel.errorMessage.value) else BankLinkSuccess()
        // DonePinFlowButton fills the box and sits at the bottom, above the centered result view.
        DonePinFlowButton(viewModel, navHostController)
    }
}

/**
 * Success view: a check icon inside a circular ring. The 12 dp padding before the border leaves
 * space outside the ring, and the padding after it leaves space inside.
 */
@Composable
fun BankLinkSuccess() {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(
            imageVector = Icons.Filled.Check,
            contentDescription = "checkmark for successfully sent item",
            modifier = Modifier
                .testTag("BANK_LINK_SUCCESS_CHECKMARK")
                .padding(12.dp)
                .border(2.dp, PinColors.Success, CircleShape)
                .padding(12.dp),
            tint = PinColors.Success,
        )
        Text(text = "Account successfully linked", fontFamily = PinFonts.Main)
    }
}

/**
 * Terms content for the bottom sheet. While the sheet is expanded, a back handler hides it. A
 * spinner shows while the remembered flag is true, and a one-time IO effect and the item lambda
 * both work on that flag and on the body text.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun TosBottomSheet(
    viewModel: BankLinkViewModel?,
    modalBottomSheetState: ModalBottomSheetState
) {
    val scope = rememberCoroutineScope()
    // This back handler exists only while the sheet is fully expanded.
    if (modalBottomSheetState.currentValue == ModalBottomSheetValue.Expanded) {
        BackHandler { scope.launch { modalBottomSheetState.hide() } }
    }

    // Starts as true, so the spinner shows from the first frame until something sets the flag to
    // false.
    val mIsChecked = remember { mutableStateOf(true) }
    val correctHeight = remember { mutableStateOf<Int?>(null) }
    val tosBody = remember { mutableStateOf<String?>(null) }
    // Runs once on Dispatchers.IO with the flag and body states; the same two states are passed to
    // the item lambda below.
    LaunchedEffect(Unit) { withContext(Dispatchers.IO) { ResetFlagsCoroutine(mIsChecked, tosBody).invoke(this) } }

    LazyColumn(
        modifier = Modifier
            .testTag("TERMS_OF_SERVICE_BOTTOM_SHEET_COLUMN")
            .fillMaxSize()
            .background(MaterialTheme.colors.background)
    ) {
        item {
            if (mIsChecked.value) {
                CircularProgressIndicator()
            }
            Text(
                text = "Terms",
                modifier = Modifier.clickable { scope.launch { modalBottomSheetState.hide() } },
            )
            // Renders the body inside this LazyItemScope with the current composer, using the same
            // flag and text states.
            TosItemLambda(mIsChecked, tosBody, 1).invoke(this, currentComposer, 0)
        }
    }

}


/**
 * Footer checkbox row. The checked state is not held locally; it mirrors
 * viewModel.linkingThroughCustom, so a tap changes the box only if that value changes.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun TosCheckbox(
    viewModel                : BankLinkViewModel,
    modalBottomSheetState    : ModalBottomSheetState,
    navHostController        : NavHostController
) {
    // Shared by both text lines.
    val fontSize = 14.sp
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        Checkbox(
            checked = viewModel.linkingThroughCustom.value,
            onCheckedChange = { isChecked ->
                PinInputHandler(viewModel, 3).invoke(isChecked)
            },
            modifier = Modifier.testTag("TOS_PIN_CHECKBOX"),
            colors = CheckboxDefaults.colors(
                checkedColor = PinColors.Accent,
                uncheckedColor = PinColors.ButtonContent,
            )
        )
        Column {
            Text(
                text = "By checking this box, you agree to our",
                fontSize = fontSize,
                fontFamily = PinFonts.Main,
            )
            Text(
                text = "Terms of Service",
                modifier = Modifier.clickable { viewModel.openTermsOfService(navHostController) },
                fontSize = fontSize,
                fontFamily = PinFonts.Main,
                textDecoration = TextDecoration.Underline,
            )
        }
    }
}

/**
 * Terms shown as a navigation destination. It uses the same loading flag, IO effect and item
 * lambda as the sheet, but its header pops the back stack.
 */
@Composable
fun TosDialog(
    viewModel: BankLinkViewModel,
    navHostController: NavHostController
) {
    val mIsChecked = remember { mutableStateOf(true) }
    val correctHeight = remember { mutableStateOf<Int?>(null) }
    val scope = rememberCoroutineScope()
    val tosBody = remember { mutableStateOf<String?>(null) }
    // The terms come from eula.json (tos_body); either outcome stops the spinner.
    LaunchedEffect(Unit) { withContext(Dispatchers.IO) { ResetFlagsCoroutine(mIsChecked, tosBody).invoke(this) } }
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.background)
    ) {
        item {
            if (mIsChecked.value) {
                CircularProgressIndicator()
            }
            Text(
                text = "Terms",
                modifier = Modifier.clickable { navHostController.popBackStack() },
            )
            TosItemLambda(mIsChecked, tosBody, 1).invoke(this, currentComposer, 0)
        }
    }
}

/** Suspends until [lifecycle] has reached at least the STARTED state. */
suspend fun awaitStarted(lifecycle: Lifecycle) {
    // Fast path: if the lifecycle is already STARTED or RESUMED, it returns without adding an
    // observer.
    if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
        return
    }
    // Declared outside the suspend block so the finally clause can reach whichever observer was
    // registered.
    var observer: LifecycleObserver? = null
    try {
        // Suspends until onStart resumes it. If the coroutine is cancelled first, a
        // CancellationException is thrown here and the finally clause still runs.
        suspendCancellableCoroutine<Unit> { continuation ->
            val startObserver = object : DefaultLifecycleObserver {
                override fun onStart(owner: LifecycleOwner) {
                    continuation.resume(Unit)
                }
            }
            // Stored before addObserver because a lifecycle immediately sends a new observer the
            // events up to its current state. If the state became STARTED after the check above,
            // onStart can resume the continuation during addObserver itself.
            observer = startObserver
            // A lifecycle that is already DESTROYED never sends onStart, so in that case the wait
            // lasts until the coroutine is cancelled.
            lifecycle.addObserver(startObserver)
        }
    } finally {
        // Removed both after resuming and when the wait fails or is cancelled
        observer?.let { lifecycle.removeObserver(it) }
    }
}
