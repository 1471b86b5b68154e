/*
 * Holds the Compose state for linking a bank account and setting up a PIN, and the actions the
 * screens call on it. startPlaidLink clears earlier errors, logs the start and navigates to the
 * auto-launch route. startPinSetup resets the PIN fields and starts two collectors that feed every
 * change of pinInput and userPin into PinInputHandler. confirmPin records the agreement, then
 * posts the session id and PIN with failure and success callbacks. reportPinFailure moves the flow
 * to its error state, and the navigation helpers return to fromScreen.
 */
package app.compose.lambdas

import app.graph.RECOVERY_EMAIL_ROUTE
import digital.purs.androidpurs.screens.discover.featured.UserInfo
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.ViewModel
import androidx.navigation.NavHostController
import app.eula2.EulaManager
import app.eula2.EventTracker
import app.util2.CrashLogger as RollbarStore
import app.hours.ScheduleUtils
import app.signin.PursApiClient
import app.core.SignatureHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import org.json.JSONObject

class BankLinkViewModel : ViewModel() {
    /**
     * Text typed into the PIN field; startPinSetup passes each new value to PinInputHandler kind
     * 2.
     */
    val pinInput: MutableState<String> = mutableStateOf("")
    val fromListView: MutableState<Boolean> = mutableStateOf(false)
    /**
     * Confirmation PIN; each change goes through PinInputHandler kind 0 and, on a mismatch, sets
     * pinOffset to 20.
     */
    val userPin: MutableState<String> = mutableStateOf("")
    val isPinMismatch: MutableState<Boolean> = mutableStateOf(false)
    val pinStep: MutableState<PinStep> = mutableStateOf(PinStep.CREATING_PIN)
    val onTermsToggle: MutableState<Boolean> = mutableStateOf(false)
    val hasError: MutableState<Boolean> = mutableStateOf(false)
    val isLoading: MutableState<Boolean> = mutableStateOf(false)
    /**
     * confirmPin submits only when this is non-blank, and LaunchPlaidCoroutine resets it to null
     * before each launch.
     */
    val webScraperSessionId: MutableState<String?> = mutableStateOf(null)
    val scrollOffset: MutableState<Float> = mutableStateOf(0.0f)
    /**
     * Route to return to when the flow ends; returnToFromScreen falls back to customTabBar when
     * this is null.
     */
    var fromScreen: String? = "customTabBar"
    val cornerRadius = 20.0f
    val maxLines = 6
    val showPinDialog: MutableState<Boolean> = mutableStateOf(false)

    init {
        mutableStateOf(false)
    }

    val pendingIntent: MutableState<Intent?> = mutableStateOf(null)
    val linkingThroughCustom: MutableState<Boolean> = mutableStateOf(false)
    val errorMessage: MutableState<String?> = mutableStateOf(null)
    /**
     * startPinSetup clears it, and confirmPin calls svgPath on it before submitting.
     */
    var signature = SignatureHandler(1)

    /**
     * Marks the flow failed and sets pinStep to CONFIRMED, which startPinSetup leaves untouched
     * while hasError is true. BankLinkStartToFinish is sent only when a timestamp is available,
     * with EndDateTime added to the shared property map in which LaunchPlaidCoroutine stored
     * StartDateTime.
     */
    fun reportPinFailure(messageRes: String?) {
        val message =
            "pin code flow failure. linkingThroughCustom = ${this.linkingThroughCustom.value}"

        RollbarStore.log?.error(null, message)
        hasError.value = true
        pinStep.value = PinStep.CONFIRMED
        errorMessage.value = messageRes
        val endDateTime = ScheduleUtils.currentTimestamp()
        if (endDateTime != null) {
            val properties = EventTracker.propertyMap
            properties["EndDateTime"] = endDateTime
            EventTracker.recordEventWithProperties(
                "BankLinkStartToFinish",
                properties
            )
        }
        EventTracker.recordEventWithProperties(
            "accountLinkProcessFinished",
            mapOf("succeeded" to "false")
        )
    }

    /**
     * The agreement is saved and onTermsToggle is set before the session check, so both happen
     * even when nothing is submitted.
     */
    fun confirmPin(context: Context) {
        EventTracker.recordNamedEvent("confirmPinButtonPressed")
        EulaManager.saveSignedAgreement(
            context,
            "By checking this box, you agree to our Terms of Service")
        this.onTermsToggle.value = true
        signature.svgPath()
        val sessionId = webScraperSessionId.value
        val userPin = pinInput.value
        // MainScope is not tied to the view model, so clearing the view model does not cancel the
        // request.
        val scope = MainScope()
        // These two serve as the failure and success callbacks of the submission.
        val onFailure = PinInputHandler(this, 5)
        val onSuccess = ResetPinAction(this, 2)
        // Null, empty and whitespace-only ids go straight to the failure callback with null.
        if (!sessionId.isNullOrBlank()) {
            val json = Json { ignoreUnknownKeys = true }
            val request = PinCodeRequest(sessionId, userPin)
            // The request is encoded to JSON text and reparsed as a JSONObject for the API client.
            val requestBody = JSONObject(
                json.encodeToJsonElement(PinCodeRequest.serializer(), request).toString()
            )
            scope.launch(Dispatchers.IO) {
                PursApiClient.submitPin(requestBody, onFailure, onSuccess)
            }
        } else {
            // without a session there is nothing to submit
            onFailure.invoke(null)
        }
    }

    /**
     * Clears any earlier error first, so a retried link starts clean; a null fromScreen is sent as
     * the text null in the event.
     */
    fun startPlaidLink(fromScreen: String?, navHostController: NavHostController) {
        hasError.value = false
        errorMessage.value = null
        EventTracker.recordNamedEvent("plaidLinkStarted")
        EventTracker.recordEventWithProperties(
            "StartBankLinkProcess",
            mapOf("fromScreen" to fromScreen.toString())
        )
        this.fromScreen = fromScreen
        navHostController.navigate("auto_launch_plaid")
    }

    /** Vertical offset of the confirmation PIN; it jumps on a mismatch and eases back to 0. */
    val pinOffset: MutableState<Float> = mutableStateOf(0.0f)

    /**
     * Handles of the two collectors started by startPinSetup; a repeated call cancels the old ones
     * before starting new ones, so each change is handled once.
     */
    private var pinInputJob: Job? = null
    private var userPinJob: Job? = null

    fun onPinOffsetAnimationFinished() {
        pinOffset.value = 0.0f
    }

    /**
     * Starts the PIN set-up afresh; the typed PINs then drive the steps through PinInputHandler
     * (six digits move on to confirmation; a different confirmation is a mismatch).
     */
    fun startPinSetup() {
        pinInput.value = ""
        userPin.value = ""
        isPinMismatch.value = false
        linkingThroughCustom.value = false
        onTermsToggle.value = false
        signature.clear()
        // A link that already failed (reportPinFailure) stays on its error page.
        if (!hasError.value) pinStep.value = PinStep.CREATING_PIN
        EventTracker.recordNamedEvent("pinSetupScreenShown")
        pinInputJob?.cancel()
        pinInputJob = viewModelScope.launch {
            // snapshotFlow emits the current value at once and then each change, so the empty
            // string set above also reaches the handler.
            snapshotFlow { pinInput.value }.collect { PinInputHandler(this@BankLinkViewModel, 2).invoke(it) }
        }
        userPinJob?.cancel()
        userPinJob = viewModelScope.launch {
            snapshotFlow { userPin.value }.collect {
                PinInputHandler(this@BankLinkViewModel, 0).invoke(it)
                // Set after the handler has run, so it reacts to a mismatch found for this same
                // value.
                if (isPinMismatch.value) pinOffset.value = 20.0f
            }
        }
    }

    /** The signature step sends the PIN and the signed terms. */
    /** The signature's FINISH: confirmPinButtonPressed, then confirmPin (ConfirmPinAction kind 0). */
    fun signPin(context: Context) = ConfirmPinAction(this, context, 0).invoke()

    /**
     * Clears the mismatch flag so it does not carry over once the confirmation step is left.
     */
    fun onLeaveConfirmingPin() {
        isPinMismatch.value = false
    }

    fun backToPinCreation() = ResetPinAction(this, 0).invoke()

    fun backToConfirmingPin() = ResetPinAction(this, 1).invoke()

    /** Back out of the PIN set-up, to the screen the link started from: the account is not linked (NavHostSetupLambda). */
    fun exitPinFlow(navHostController: NavHostController) = NavHostSetupLambda(this, navHostController, 0).invoke()

    /** "Done" after the account was linked: back to the screen the bank link started from. */
    fun finishPinFlow(navHostController: NavHostController) {
        EventTracker.recordNamedEvent("donePinFlowButtonPressed")
        // Navigation back happens first, so the recovery e-mail route is pushed on top of the
        // origin screen.
        returnToFromScreen(navHostController)
        // With the PIN set and no recovery e-mail on file, its sheet asks for one (ModalSheetContent).
        if ((RequestStates.emptyRequestState.value as UserInfo?)?.recoveryEmail == null) navHostController.navigate(RECOVERY_EMAIL_ROUTE)
    }

    private fun returnToFromScreen(navHostController: NavHostController) {
        val route = fromScreen ?: "customTabBar"
        // popUpTo the same route clears the back stack above that destination before navigating to
        // it, using popUpToConfig.
        navHostController.navigate(route) { popUpTo(route, popUpToConfig) }
    }

    fun openTermsOfService(navHostController: NavHostController) = NavHostSetupLambda(this, navHostController, 2).invoke()

    companion object {
        // Lists, each prefixed by a space, the string fields that are null or blank and the
        // payload if it is null; for example, a value missing only routingNumber and
        // accountBalance gives " routingNumber accountBalance".
        fun describeMissingFields(info: ChaseLinkReturnValues?): String {
            // A null argument returns a fixed message instead of a field list.
            if (info == null) return "entire chase return value is null"
            val acctNum = info.accountNumber.isNullOrBlank()
            val nameOn = info.nameOnAccount.isNullOrBlank()
            val routing = info.routingNumber.isNullOrBlank()
            val account = info.selectedAccount.isNullOrBlank()
            val balance = info.accountBalance.isNullOrBlank()
            val plaidResultsPayload = info.bankLinkResultsJSONPayload == null
            val rows = buildString {
                if (acctNum) append(" accountNumber")
                if (nameOn) append(" nameOnAccount")
                if (routing) append(" routingNumber")
                if (account) append(" selectedAccount")
                if (balance) append(" accountBalance")
                if (plaidResultsPayload) append(" bankLinkResultsJSONPayload")
            }
            return rows
        }
    }
}
