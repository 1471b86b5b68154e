// Stand-in for Amplify's sign-in result.
package com.amplifyframework.auth.result

class AuthSignInResult(val isSignedIn: Boolean) {
    override fun toString() = "AuthSignInResult{isSignedIn=$isSignedIn}"
}
