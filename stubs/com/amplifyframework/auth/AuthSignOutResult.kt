// Stand-in for Amplify's sign-out result.
package com.amplifyframework.auth

class AuthSignOutResult(val signedOutLocally: Boolean) {
    override fun toString() = "AuthSignOutResult{signedOutLocally=$signedOutLocally}"
}
