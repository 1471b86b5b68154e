/*
 * Exposes AuthManager.startRequest as a suspend invoke for coroutine callers.
 */
package app.pastorders.ui

import app.signin.AuthManager

class SuspendedFetchAction {
    suspend operator fun invoke() {
        AuthManager.startRequest()
    }
}
