package app.checkout

import android.content.Context
import app.store.ui.ScreenContentLambda as ContextCallback
import app.signin.PursApiClient
import androidx.navigation.NavHostController
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.coroutines.CoroutineScope

suspend fun loadOrder(serializer: JsonObject,
                              viewModel: CheckoutViewModel,
                              context: Context,
                              navigator: NavHostController) {
    // The order is posted under the current session id. Its response goes to a kind-0
    // StoreOrderCallback and errors go to ContextCallback kind 8 (store.ui.ScreenContentLambda's case 8).
    viewModel.sessionId.let { id ->
        val contextCallback = ContextCallback(8, viewModel, context) as (OrderPostError, String?) -> Unit
        val orderCallback = StoreOrderCallback(viewModel, context, navigator)
        PursApiClient.postOrder(serializer, id, contextCallback, orderCallback)
    }
    // Cleared as soon as postOrder returns.
    viewModel.isPaymentInProgress.value = false
}

/** CheckoutViewModel.checkout launches this with the encoded order body. */
class LoadOrderCoroutine(
    private val body: String,
    private val viewModel: CheckoutViewModel,
    private val context: Context,
    private val navigator: NavHostController,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        loadOrder(Json.parseToJsonElement(body).jsonObject, viewModel, context, navigator)
    }
}
