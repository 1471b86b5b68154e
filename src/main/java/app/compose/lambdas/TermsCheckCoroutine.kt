/*
 * Suspending entry point that only calls AuthManager.startRequest.
 */
package app.compose.lambdas

import app.signin.AuthManager

internal suspend fun TermsCheckCoroutine() {
    AuthManager.startRequest()
}
