/*
 * Keeps the transactions screen's state as Compose states. onLaunch fills transactions and moves
 * loadState from FETCHING to LOADED or ERROR. selectTransaction picks the row that the details
 * sheet shows. The explanation pair drives a second sheet along with its text.
 */
package app.permission

import android.telephony.PhoneNumberUtils
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.signin.PursApiClient
import digital.purs.androidpurs.screens.locations.PursTransaction
import digital.purs.androidpurs.screens.qrCodePayments.Fee
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import transactions.LoadState
import java.util.Locale

/** The user's QR-code payments (GET /user/transactions), the one shown in the details sheet and its explanation sheet. */
class TransactionsViewModel : ViewModel() {
    /**
     * Null until the first successful load; after that, an empty list means the server sent no
     * transactions.
     */
    val transactions = mutableStateOf<List<PursTransaction>?>(null)
    val selectedTransaction = mutableStateOf<PursTransaction?>(null)
    val loadState = mutableStateOf(LoadState.IDLE)
    val isExplanationSheetVisible = mutableStateOf(false)
    val explanationText = mutableStateOf("")

    /** Loads the transactions when the screen opens and on pull to refresh. */
    fun onLaunch() {
        // Set before launching, so the screen shows loading at once, on the first open and on
        // every pull to refresh.
        loadState.value = LoadState.FETCHING
        viewModelScope.launch(Dispatchers.IO) {
            // A body with no "transactions" array decodes as an empty list rather than failing.
            PursApiClient.fetchTransactions(
                onFailure = { loadState.value = LoadState.ERROR },
                onSuccess = { body ->
                    val list = body.optJSONArray("transactions")?.toString() ?: "[]"
                    transactions.value = json.decodeFromString(ListSerializer(PursTransaction.serializer()), list)
                    loadState.value = LoadState.LOADED
                }
            )
        }
    }

    fun selectTransaction(transaction: PursTransaction) {
        selectedTransaction.value = transaction
    }

    /**
     * A fee whose details are null opens no sheet.
     */
    fun showFeeExplanation(fee: Fee) {
        fee.details?.let { showExplanation(it) }
    }

    /**
     * Sets the text first and then opens the sheet; hideExplanation leaves the text in place.
     */
    fun showExplanation(text: String) {
        explanationText.value = text
        isExplanationSheetVisible.value = true
    }

    fun hideExplanation() {
        isExplanationSheetVisible.value = false
    }

    companion object {
        /**
         * ignoreUnknownKeys lets a transaction's JSON carry fields that PursTransaction doesn't
         * declare.
         */
        private val json = Json { ignoreUnknownKeys = true }

        /** The merchant's number as the user's country writes it ("+15550100100" gives "+1 555-010-0100"). */
        fun formatPhoneNumber(number: String?): String =
            number?.let { PhoneNumberUtils.formatNumber(it, Locale.getDefault().country) ?: it } ?: ""
    }
}
