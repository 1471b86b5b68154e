/*
 * Wraps a PIN submission as a suspend function object taking a CoroutineScope, so it can be passed
 * where a suspend block is expected. The scope argument is not used.
 */
package app.signin

import app.compose.lambdas.PinInputHandler
import app.compose.lambdas.ResetPinAction

import org.json.JSONObject

/**
 * Suspend block that posts [data] through [PursApiClient.fetchPostPasscode].
 */
class TokenFetchCoroutine(
    private val data: JSONObject,
    private val switchId: PinInputHandler,
    private val viewModel: ResetPinAction
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {

    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        PursApiClient.submitPin(data, switchId, viewModel)
    }
}
