package app.checkout

import android.content.Context
import app.lambdas.ContextCallback
import app.signin.PursApiClient
import app.ui.ActionScope
import kotlinx.serialization.json.JsonObject

suspend fun loadOrder(serializer: JsonObject,
                              viewModel: CartViewModel,
                              context: Context,
                              navigator: ActionScope) {
    // The order is posted under the current session id. Its response goes to a kind-0
    // StoreOrderCallback and errors go to ContextCallback kind 8.
    viewModel.sessionId.let { id ->
        val contextCallback = ContextCallback(8, viewModel, context)
        val orderCallback = StoreOrderCallback(viewModel, context, navigator)
        PursApiClient.postOrder(serializer, id, contextCallback, orderCallback)
    }
    // Cleared as soon as postOrder returns.
    viewModel.isPaymentInProgress.value = false
}
