package app.checkout

import app.data.DataSource
import app.signin.PursApiClient
import kotlinx.serialization.json.JsonObject
import unnamed.CaptureLambda

suspend fun calculateTax(serializer: JsonObject,
                          viewModel: CartViewModel,
                          fulfillmentData: DataSource
) {
    // Tax is treated as disabled while no menu is loaded.
    val taxEnabled: Boolean = viewModel.storeMenu.value?.tax_enabled ?: false
    // The draft order result goes to CaptureLambda kind 5 together with the fulfillment data.
    val onResult = CaptureLambda(5, fulfillmentData, viewModel)
    PursApiClient.postDraftOrder(
        taxEnabled,
        serializer,
        onResult
    )
}
