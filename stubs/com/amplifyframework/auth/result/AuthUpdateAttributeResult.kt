// Stand-in for Amplify's result of updating one user attribute.
package com.amplifyframework.auth.result

class AuthUpdateAttributeResult(val isUpdated: Boolean) {
    override fun toString() = "AuthUpdateAttributeResult{isUpdated=$isUpdated}"
}
