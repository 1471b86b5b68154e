package app.signin2

import app.signin.AuthManager

class AuthSessionLoader {
    /**
     * Only delegates to AuthManager.startRequest, which fetches the user. The shown caller launches it on IO.
     */
    suspend fun load() {
        AuthManager.startRequest()
    }
}
