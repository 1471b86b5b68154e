/*
 * Posts a draft order with the store's tax flag and a kind-5 CaptureLambda result handler that
 * holds the Json decoder and the view model; TaxCalculationCoroutine converts its JsonElement body
 * to a JsonObject and calls this.
 */
package app.checkout

import kotlinx.serialization.json.Json
import app.signin.PursApiClient
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.coroutines.CoroutineScope
import unnamed.CaptureLambda

suspend fun calculateTax(serializer: JsonObject,
                          viewModel: CheckoutViewModel,
                          fulfillmentData: Json
) {
    // A missing menu or a missing tax_enabled value counts as false.
    val taxEnabled: Boolean = viewModel.storeMenu.value?.tax_enabled ?: false
    val onResult = CaptureLambda(5, fulfillmentData, viewModel)
    PursApiClient.postDraftOrder(
        taxEnabled,
        serializer,
        onResult
    )
}

/** CheckoutViewModel.submitOrder launches this with the draft body and the Json that decodes the result. */
class TaxCalculationCoroutine(
    private val viewModel: CheckoutViewModel,
    private val body: JsonElement,
    private val json: Json,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // jsonObject throws IllegalArgumentException if the body is not a JSON object.
        calculateTax(body.jsonObject, viewModel, json)
    }
}
