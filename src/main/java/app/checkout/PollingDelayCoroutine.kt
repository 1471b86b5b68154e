package app.checkout

import app.signin.AuthManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.CoroutineScope

suspend fun pollingDelayCoroutine() {
        // Waits 10 seconds before requesting a passcode. Cancelling during the wait skips the
        // request.
        delay(10_000)      // 10 s delay
        AuthManager.startRequest()
}

/** StoreOrderCallback launches this after an order was placed. */
class PollingDelayCoroutine : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        pollingDelayCoroutine()
    }
}
