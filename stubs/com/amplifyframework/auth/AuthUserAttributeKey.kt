// Stand-in for Amplify's user attribute key.
package com.amplifyframework.auth

class AuthUserAttributeKey private constructor(val keyString: String) {
    override fun equals(other: Any?) = other is AuthUserAttributeKey && other.keyString == keyString
    override fun hashCode() = keyString.hashCode()
    override fun toString() = keyString

    companion object {
        @JvmStatic
        fun phoneNumber() = AuthUserAttributeKey("phone_number")

        @JvmStatic
        fun custom(key: String) = AuthUserAttributeKey(key)
    }
}
