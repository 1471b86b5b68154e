package app.signin2

import app.signin.AuthManager

class AuthSessionLoader {
    /**
     * Only delegates to AuthManager.requestPasscode. The shown caller launches it on IO.
     */
    suspend fun load() {
        AuthManager.requestPasscode()
    }
}
