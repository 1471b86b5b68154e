/*
 * Draws the overlays PlaidActivity puts over its web view while a bank account is linked.
 * renderLinkingState picks one screen from the LoadingState it is given: nothing, a spinner with a
 * give-up timer, the leaving-Plaid notice in a bottom sheet, indeterminate or counted progress,
 * the account picker, or the error screen. The notice is built in layers: renderLeavingPlaidScreen
 * hosts the sheet, renderLeavingPlaidSheet lays out its logos, header, items and buttons, and the
 * small render and Action helpers supply the icons and buttons. These functions read
 * PlaidViewModel and pass taps on to the action objects and lambdas given to them.
 */
package app.util2

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Lock
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.lambdas.ErrorThresholdAction
import app.compose.lambdas.LoadingState
import app.compose.lambdas.PlaidViewModel
import app.compose.lambdas.AccountSelectAction
import app.compose.lambdas.ActivityExitLambda
import coil.compose.AsyncImage
import digital.purs.androidpurs.screens.plaidLinking.LeavingPlaidData
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import theme.AppFonts
import theme.ColorTokens

/**
 * The bank-link screens of PlaidActivity, drawn over its web view: the leaving-Plaid notice (GET
 * instructions' leaving_plaid_notice) before a bank's own page, and the linking state (spinner,
 * progress, account picker, error). Functions taking the composer by hand are called so by their
 * compiled callers (the restart lambdas of app.compose.lambdas).
 */
object LinkingScreens {
    /** Plaid's end-user privacy policy, which the notice's privacy button opens. */
    private const val PLAID_PRIVACY_URL = "https://plaid.com/legal/#end-user-privacy-policy"

    /** The spinner waits this long on a bank's page before the link is given up as failed. */
    private const val SPINNER_THRESHOLD_MILLIS = 15000L

    /**
     * What PlaidActivity shows over its web view for [linkState]; nothing in WEB_VIEW, so the page
     * shows. [onAction] runs when the spinner has waited too long on a bank's page
     * ([linkingThroughCustom]); [content] goes on from the leaving-Plaid notice to the bank's page.
     */
    @Composable
    internal fun renderLinkingState(
        viewModel: PlaidViewModel,
        linkState: LoadingState,
        linkingThroughCustom: Boolean,
        leavingPlaidData: LeavingPlaidData?,
        accountMask: String,
        accounts: List<String>,
        onAction: ErrorThresholdAction,
        content: () -> Unit,
    ) {
        // At most one branch draws per composition. When linkState changes, the previous branch's
        // content and effects leave the composition, so switching away from SPINNER cancels its
        // pending timer.
        when (linkState) {
            // Drawing nothing here leaves the web page underneath visible and usable.
            LoadingState.WEB_VIEW -> Unit
            LoadingState.SPINNER -> {
                // The opaque background hides the web view while the spinner waits.
                Box(Modifier.fillMaxSize().background(ColorTokens.background), contentAlignment = Alignment.Center) {
                    renderLoadingSpinner(0, currentComposer)
                }
                // The timer runs only when linking is custom. Because it is keyed on linkState, it
                // starts once on entering SPINNER, and recompositions do not restart it. If the
                // state or the flag changes before 15000 ms pass, the effect leaves the
                // composition and is cancelled.
                if (linkingThroughCustom) LaunchedEffect(linkState) {
                    delay(SPINNER_THRESHOLD_MILLIS)
                    // This is reached only after a full, uninterrupted wait in SPINNER.
                    onAction()
                }
            }
            // Without notice data this state draws nothing, so the web view stays visible.
            LoadingState.LEAVING_PLAID_NOTICE -> if (leavingPlaidData != null) {
                // The state is remembered, so the sheet keeps its position across recompositions.
                // It starts Hidden, and skipHalfExpanded makes show() go straight to fully
                // expanded.
                val state = androidx.compose.material.rememberModalBottomSheetState(
                    androidx.compose.material.ModalBottomSheetValue.Hidden,
                    skipHalfExpanded = true
                )
                // Keyed on the remembered state, this calls show() once when the notice first
                // appears, so the sheet animates up from hidden.
                LaunchedEffect(state) { state.show() }
                renderLeavingPlaidScreen(
                    leavingPlaidData, viewModel.bankLinkInstruction.value?.institution_logo_url ?: "",
                    state, content, currentComposer, 0
                )
            }
            // LOADING_BAR shows endless progress; LOADING_BAR_WITH_ARGUMENTS shows counted steps.
            LoadingState.LOADING_BAR -> StatePanel(viewModel, currentComposer, 0)
            LoadingState.LOADING_BAR_WITH_ARGUMENTS -> StateContent(viewModel, currentComposer, 0)
            LoadingState.PICK_ACCOUNT -> Column(
                Modifier.fillMaxSize().background(ColorTokens.background).padding(24.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                Text("Choose the account to link", fontSize = 20.sp, fontWeight = FontWeight.Bold, fontFamily = AppFonts.semiBold)
                // The cast requires the composition's context to be the Activity itself; any other
                // context makes it throw ClassCastException.
                val activity = LocalContext.current as Activity
                val maskListError = viewModel.maskListError.value
                // An error does not hide the account list: the message and CLOSE are drawn above
                // it.
                if (maskListError != null) {
                    // The accounts could not be read: the link ends here.
                    Text(maskListError, color = ColorTokens.Warning)
                    // Each exit path passes its own kind to ActivityExitLambda: 2 here, 1 for
                    // Cancel and 0 on the error screen.
                    TextAction("CLOSE", { ActivityExitLambda(activity, 2)() }, currentComposer, 0)
                }
                for (account in accounts) {
                    // The comparison is exact string equality, so every entry equal to accountMask
                    // is highlighted, and none is if nothing matches.
                    val selected = account == accountMask
                    // The background comes before clickable and padding, so the rounded highlight
                    // and the tap area both cover the full 16 dp padded row.
                    Text(
                        account,
                        Modifier.fillMaxWidth()
                            .background(if (selected) ColorTokens.surfaceVariant else Color.Transparent, RoundedCornerShape(8.dp))
                            .clickable(onClick = AccountSelectAction(viewModel, account, 0))
                            .padding(16.dp),
                        fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal
                    )
                }
                // Cancel is always offered, even when accounts is empty.
                LinkAction("Cancel", { ActivityExitLambda(activity, 1)() }, currentComposer, 0)
            }
            LoadingState.ERROR_STATE -> Column(
                Modifier.fillMaxSize().background(ColorTokens.background).padding(24.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Icon(Icons.Filled.Info, contentDescription = null, tint = ColorTokens.Warning, modifier = Modifier.size(48.dp))
                Spacer(Modifier.height(16.dp))
                // A null errorMessage falls back to the view model's defaultErrorMessage.
                Text(viewModel.errorMessage.value ?: viewModel.defaultErrorMessage, textAlign = TextAlign.Center)
                Spacer(Modifier.height(24.dp))
                val activity = LocalContext.current as Activity
                TextAction("CLOSE", { ActivityExitLambda(activity, 0)() }, currentComposer, 0)
            }
        }
    }

    /** The top of a linking sheet: a handle, and a close button that hides the sheet of [sheetState]. */
    @Composable
    fun renderModalSheet(sheetState: ModalBottomSheetState) {
        // hide() suspends while the sheet animates, so it has to run in a coroutine. This scope
        // belongs to the composition and is cancelled when the header leaves it.
        val scope = rememberCoroutineScope()
        Box(Modifier.fillMaxWidth().padding(8.dp)) {
            // This is the drag handle: a 40 by 4 dp pill centred at the top.
            Box(
                Modifier.align(Alignment.TopCenter).size(width = 40.dp, height = 4.dp)
                    .background(ColorTokens.mutedText, RoundedCornerShape(2.dp))
            )
            // The close button only hides the sheet; no result callback runs.
            IconButton(onClick = { scope.launch { sheetState.hide() } }, modifier = Modifier.align(Alignment.TopEnd)) {
                Icon(Icons.Filled.Close, contentDescription = "Close")
            }
        }
    }

    /** The leaving-Plaid notice in a modal sheet of [state]; its button runs [onResult]. */
    fun renderLeavingPlaidScreen(
        leavingData: LeavingPlaidData,
        token: String,
        state: ModalBottomSheetState,
        onResult: () -> Unit,
        composer: Composer,
        changed: Int
    ) = ProfileScreensKt.compose(composer) {
        // The layout's own content is an empty full-size box, so only the sheet and its scrim
        // cover the web view. The sheet gets state.isVisible, so its button is enabled only while
        // the sheet reports itself visible.
        ModalBottomSheetLayout(
            sheetContent = { renderLeavingPlaidSheet(onResult, state.isVisible, token, leavingData, currentComposer, 0) },
            sheetState = state,
            sheetShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
        ) { Box(Modifier.fillMaxSize()) }
    }

    /**
     * The notice itself: the bank's logo ([token], its URL) beside Plaid's, the header, the text
     * items, the text above the button, the button ([flag]: enabled) and the privacy link.
     */
    fun renderLeavingPlaidSheet(
        onResult: () -> Unit,
        flag: Boolean,
        token: String,
        data: LeavingPlaidData,
        composer: Composer,
        changed: Int
    ) = ProfileScreensKt.compose(composer) {
        Column(Modifier.fillMaxWidth().padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Both logos are scaled to the same height, institution_logo_height dp, so they
                // line up side by side.
                AsyncImage(model = token, contentDescription = null, modifier = Modifier.height(data.institution_logo_height.dp))
                Spacer(Modifier.width(16.dp))
                AsyncImage(model = data.plaid_logo_url, contentDescription = null, modifier = Modifier.height(data.institution_logo_height.dp))
            }
            Spacer(Modifier.height(16.dp))
            // The header and item helpers take the composer by hand, so the current one is passed
            // down to them.
            renderHeaderText(linkingData = data, composer = currentComposer, changed = 0)
            Spacer(Modifier.height(16.dp))
            renderTextItems(linkingData = data, composer = currentComposer, changed = 0)
            Spacer(Modifier.height(24.dp))
            Text(data.above_button_text, fontSize = 13.sp, color = ColorTokens.subtitleText, textAlign = TextAlign.Center)
            Spacer(Modifier.height(12.dp))
            // While flag is false, the button ignores taps and onResult cannot run.
            Button(
                onClick = onResult,
                enabled = flag,
                modifier = Modifier.fillMaxWidth().height(48.dp),
                shape = RoundedCornerShape(24.dp),
                colors = ButtonDefaults.buttonColors(backgroundColor = ColorTokens.primary, contentColor = ColorTokens.onPrimary)
            ) { Text(data.button_text, fontFamily = AppFonts.semiBold) }
            // The context is read here during composition because the click lambda below cannot
            // read a CompositionLocal.
            val context = LocalContext.current
            LinkAction(data.privacy_button_text, {
                // This fires a view intent for the privacy page, so whichever app handles web
                // links on the device opens it.
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(PLAID_PRIVACY_URL)))
            }, currentComposer, 0)
        }
    }

    /** The notice's header. */
    fun renderHeaderText(linkingData: LeavingPlaidData, composer: Composer, changed: Int) = ProfileScreensKt.compose(composer) {
        Text(
            linkingData.text_header,
            fontSize = 22.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = AppFonts.semiBold,
            textAlign = TextAlign.Center
        )
    }

    /** The notice's text items, each beside the icon its system_image names. */
    fun renderTextItems(linkingData: LeavingPlaidData, composer: Composer, changed: Int) = ProfileScreensKt.compose(composer) {
        Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // Items draw in list order; an empty list leaves an empty column.
            for (item in linkingData.text_items) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The match is a case-sensitive prefix: "lock" or "lockShield" get the lock,
                    // while "Lock" or any other name falls back to Info.
                    Icon(
                        if (item.system_image.startsWith("lock")) Icons.Filled.Lock else Icons.Filled.Info,
                        contentDescription = null,
                        tint = ColorTokens.primary,
                        modifier = Modifier.size(24.dp)
                    )
                    Spacer(Modifier.width(12.dp))
                    Text(item.text, fontSize = 15.sp)
                }
            }
        }
    }

    /** Progress while the scraper runs its steps: indeterminate, with a bolt. */
    fun StatePanel(viewModel: PlaidViewModel, composer: Composer, changed: Int) = ProfileScreensKt.compose(composer) {
        Column(
            Modifier.fillMaxSize().background(ColorTokens.background).padding(24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            renderBoltIcon(0, currentComposer)
            Spacer(Modifier.height(16.dp))
            Text("Linking your bank account", fontSize = 18.sp, fontWeight = FontWeight.Bold)
            Spacer(Modifier.height(16.dp))
            // With no progress value, this is the endlessly moving bar, because the step count is
            // unknown here.
            LinearProgressIndicator(Modifier.fillMaxWidth())
        }
    }

    /**
     * Progress over the number of steps the instruction's loadingBar names (its first argument),
     * counted by progressStep; at the last step, the bank shows as linked.
     */
    fun StateContent(viewModel: PlaidViewModel, composer: Composer, changed: Int) = ProfileScreensKt.compose(composer) {
        // The total comes from the first loading argument. A missing list, an empty list or a
        // non-numeric first value all give 1. For example, arguments ["4"] give a total of 4.
        val total = viewModel.loadingArguments.value?.firstOrNull()?.toIntOrNull() ?: 1
        val step = viewModel.progressStep.value
        Column(
            Modifier.fillMaxSize().background(ColorTokens.background).padding(24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // With a total of 4, step 3 draws the bar at 3/4 = 0.75, and step 4 or more switches
            // to the linked screen. A total of 0 or less always takes this branch, so the division
            // below never runs with zero.
            if (step >= total) {
                renderCheckmarkIcon(0, currentComposer)
                Spacer(Modifier.height(16.dp))
                Text("Bank account linked", fontSize = 18.sp, fontWeight = FontWeight.Bold)
            } else {
                renderBoltIcon(0, currentComposer)
                Spacer(Modifier.height(16.dp))
                Text("Linking your bank account", fontSize = 18.sp, fontWeight = FontWeight.Bold)
                Spacer(Modifier.height(16.dp))
                // This is float division; integer division would leave the bar at 0 until the last
                // step.
                LinearProgressIndicator(step.toFloat() / total, Modifier.fillMaxWidth())
            }
        }
    }

    /** A lightning bolt. */
    fun renderBoltIcon(changed: Int, composer: Composer) = ProfileScreensKt.compose(composer) {
        // The bolt's points are fractions of the canvas size, so it scales with the 48 dp box at
        // any screen density.
        Canvas(Modifier.size(48.dp)) {
            val w = size.width
            val h = size.height
            // The path runs from the top point down-left to (0.15w, 0.58h), right to the lower
            // notch, down to the bottom tip at (0.38w, h), up-right to (0.85w, 0.4h), left to the
            // upper notch, and close() joins it back to the top.
            val bolt = Path().apply {
                moveTo(w * 0.6f, 0f)
                lineTo(w * 0.15f, h * 0.58f)
                lineTo(w * 0.48f, h * 0.58f)
                lineTo(w * 0.38f, h)
                lineTo(w * 0.85f, h * 0.4f)
                lineTo(w * 0.52f, h * 0.4f)
                close()
            }
            // drawPath fills the closed outline by default, giving a solid bolt in the accent
            // colour.
            drawPath(bolt, ColorTokens.accent)
        }
    }

    /** A check mark in a circle. */
    fun renderCheckmarkIcon(changed: Int, composer: Composer) = ProfileScreensKt.compose(composer) {
        Icon(Icons.Filled.CheckCircle, contentDescription = null, tint = ColorTokens.discountText, modifier = Modifier.size(48.dp))
    }

    /** A spinning progress circle. */
    fun renderLoadingSpinner(changed: Int, composer: Composer) = ProfileScreensKt.compose(composer) {
        // With no progress value, the spinner turns indefinitely.
        CircularProgressIndicator(color = ColorTokens.primary)
    }

    /** [text] on a full-width button running [onClick], at the foot of a screen. */
    fun renderContinueSection(text: String, onClick: () -> Unit, composer: Composer, changed: Int) = ProfileScreensKt.compose(composer) {
        // The padding keeps the button in from the screen edges and off the bottom.
        Box(Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 16.dp)) {
            TextAction(text, onClick, currentComposer, 0)
        }
    }

    /** A filled full-width button showing [text] that runs [onClick]. */
    fun TextAction(text: String, onClick: () -> Unit, composer: Composer, changed: Int) = ProfileScreensKt.compose(composer) {
        // The corner radius is 24 dp, half of the 48 dp height, so both ends are fully round.
        Button(
            onClick = onClick,
            modifier = Modifier.fillMaxWidth().height(48.dp),
            shape = RoundedCornerShape(24.dp),
            colors = ButtonDefaults.buttonColors(backgroundColor = ColorTokens.primary, contentColor = ColorTokens.onPrimary)
        ) { Text(text, fontFamily = AppFonts.semiBold) }
    }

    /** [text] as an underlined link that runs [onClick]. */
    fun LinkAction(text: String, onClick: () -> Unit, composer: Composer, changed: Int) = ProfileScreensKt.compose(composer) {
        // Unlike TextAction there is no fill; the underline and accent colour mark the text as a
        // link.
        TextButton(onClick = onClick) {
            Text(text, color = ColorTokens.accent, textDecoration = TextDecoration.Underline)
        }
    }
}
