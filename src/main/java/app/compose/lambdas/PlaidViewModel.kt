package app.compose.lambdas

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import digital.purs.androidpurs.screens.plaidLinking.Actions
import digital.purs.androidpurs.screens.plaidLinking.BankLinkInstruction
import digital.purs.androidpurs.screens.plaidLinking.LeavingPlaidData
import java.util.concurrent.ConcurrentHashMap

/** What the Plaid activity shows while it links a bank account. */
enum class LoadingState {
    SPINNER,
    WEB_VIEW,
    LEAVING_PLAID_NOTICE,
    LOADING_BAR,
    LOADING_BAR_WITH_ARGUMENTS,
    PICK_ACCOUNT,
    ERROR_STATE
}

/**
 * State of PlaidActivity: the Plaid link session, the bank-link instructions from GET /instructions/,
 * and what the web scraper has collected so far.
 */
class PlaidViewModel : ViewModel() {
    val loadingState: MutableState<LoadingState> = mutableStateOf(LoadingState.SPINNER)
    /** Plaid Link's page in web-view mode, with the link token; set once the token is fetched. */
    var linkInitUrl: String = ""
    var linkToken: String? = null
    /** The link session that GET /user/plaid-link opened; POST /user/pin names it. */
    var sessionId: String? = null
    val leavingPlaidData: MutableState<LeavingPlaidData?> = mutableStateOf(null)
    val bankLinkInstructions: MutableState<List<BankLinkInstruction>?> = mutableStateOf(null)
    /** The instruction whose institution_name_regex is "^PLAID$": where Plaid Link is loaded from. */
    val plaidInstruction: MutableState<BankLinkInstruction?> = mutableStateOf(null)
    /** The bank whose own site the scraper is on, once the user picked it in Plaid. */
    val bankLinkInstruction: MutableState<BankLinkInstruction?> = mutableStateOf(null)
    val callbackActions: MutableState<List<Actions>?> = mutableStateOf(null)
    val progressStep: MutableState<Int> = mutableStateOf(0)
    val loadingArguments: MutableState<List<String>?> = mutableStateOf(null)
    val waitingForButton: MutableState<Boolean> = mutableStateOf(false)
    /** Values the page handed back through android.onDataCollected, by assignment key. */
    val collectedData: MutableMap<String, JsReturnObject?> = ConcurrentHashMap()
    val selectedAccount: MutableState<UserSelectedInformation?> = mutableStateOf(null)
    val maskListError: MutableState<String?> = mutableStateOf(null)
    val errorMessage: MutableState<String?> = mutableStateOf(null)
    val defaultErrorMessage = "Something went wrong while linking your bank. Please try again."
    val stepDelayMillis = 500

    companion object {
        /** A "stringArray" value as a list: the page sends a JSON array or comma-separated text. */
        fun toStringList(returned: JsReturnObject?): List<String> {
            val text = returned?.value?.trim() ?: return emptyList()
            if (text.startsWith("[")) {
                val array = org.json.JSONArray(text)
                return (0 until array.length()).map { array.getString(it) }
            }
            return text.split(",").map { it.trim() }.filter { it.isNotEmpty() }
        }
    }
}
