/*
 * Applies one fetched response to the view model and picks the parse by whether a variant is set.
 * With a variant, the body is a bare list of orders that replaces pastOrders. Without one, it is a
 * page object whose orders are appended and whose key becomes the next page key. A null body, or
 * any exception while decoding, sets fetchState to FETCH_FAILED. Parse errors are also printed and
 * reported to CrashLogger when it has an instance.
 */
package app.pastorders

import app.util2.CrashLogger
import app.util2.SerializerFactory
import digital.purs.androidpurs.screens.pastOrders.PaginatedPastOrders
import digital.purs.androidpurs.screens.pastOrders.PastOrderData
import kotlinx.serialization.builtins.ListSerializer
import app.ui.compose.FetchState

class ParsePastOrdersCoroutine(private val viewModel : OrderViewModel,
    private val responseJson : String?) {

    public suspend fun run() {

        val currentPaginationVariant = viewModel.variantState.value
        val isPaginating = viewModel.isLoadingMore
        val pastOrders = viewModel.pastOrders
        val fetchState = viewModel.fetchState
        val jsonString = responseJson
        if(currentPaginationVariant != null) {
            // with a variant the response is a plain list that replaces the current orders
            isPaginating.value = false
            if(jsonString == null) {
                pastOrders.clear()
                fetchState.value = FetchState.FETCH_FAILED
            } else {
                try {

                    // Decoding finishes before pastOrders is touched, so if it throws, the catch
                    // block is what clears the list.
                    val paginatedPastOrders = SerializerFactory
                        .json(JsonConfigurator.ORDERS_JSON).decodeFromString(
                            ListSerializer(PastOrderData.serializer()),
                            jsonString)

                    var pastOrdersList = ArrayList<PastOrderData>()
                    pastOrdersList.addAll(paginatedPastOrders)
                    pastOrders.clear()
                    pastOrders.addAll(pastOrdersList)
                    fetchState.value = FetchState.SUCCESS
                } catch (e : Exception) {
                    pastOrders.clear()
                    fetchState.value = FetchState.FETCH_FAILED
                    e.printStackTrace()
                    CrashLogger.instance?.report(e, "failed to parse past orders json")
                }
            }

        } else {
            // without a variant the response is one page that is appended to the current orders
            if(jsonString == null) {
                // A missing response keeps the pages that were already loaded and ends loading.
                isPaginating.value = false
                viewModel.isPaginating.value = false
                fetchState.value = FetchState.FETCH_FAILED
            } else {
                try {
                    val paginatedPastOrders = SerializerFactory
                        .json(JsonConfigurator.PAGINATED_JSON).decodeFromString(
                            PaginatedPastOrders.serializer(),
                            jsonString
                        )

                    // Pages accumulate: each successful page is added after the orders already
                    // held, and an empty orders list adds nothing.
                    viewModel.pastOrders.addAll(paginatedPastOrders.pastOrders)
                    viewModel.nextPageKey = paginatedPastOrders.nextPageKey
                    val nextPageKey = paginatedPastOrders.nextPageKey
                    // A null or empty key sets isLoadingMore false; any other key sets it true.
                    isPaginating.value = nextPageKey != null && nextPageKey.isNotEmpty()
                    fetchState.value = FetchState.SUCCESS
                } catch (e : Exception) {
                    isPaginating.value = false
                    fetchState.value = FetchState.FETCH_FAILED
                    e.printStackTrace()
                    CrashLogger.instance?.report(e, "failed to parse past orders json")
                }
                // viewModel.isPaginating is cleared after both the success and the failure path of
                // a page parse. It is separate from the local isPaginating, which is
                // viewModel.isLoadingMore.
                viewModel.isPaginating.value = false

            }
        }


    }


}
