// Stand-in for Amplify's user attribute (key and value).
package com.amplifyframework.auth

class AuthUserAttribute(val key: AuthUserAttributeKey, val value: String) {
    override fun toString() = "AuthUserAttribute{key=$key, value=$value}"
}
