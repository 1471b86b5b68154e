/*
 * Fetches one response of past orders for the view model's current variant and next page key. It
 * then runs the parse on the main dispatcher, so the view model's state is changed there.
 */
package app.pastorders

import app.signin.PursApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadPastOrdersCoroutine(private val viewModel : OrderViewModel) {


    public suspend fun run() {

        val currentPaginationVariant = viewModel.variantState.value
        val nextPageKey = viewModel.nextPageKey
        val pastOrdersJson = PursApiClient.fetchOrders(currentPaginationVariant, nextPageKey)

        // a failed fetch is handed on as a missing response
        val jsonString = pastOrdersJson

        withContext(Dispatchers.Main) {
            ParsePastOrdersCoroutine(
                viewModel,
                jsonString,
            ).run()
        }
    }
}
