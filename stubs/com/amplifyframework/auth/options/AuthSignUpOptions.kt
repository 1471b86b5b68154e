// Stand-in for Amplify's sign-up options (user attributes are the only option the app sets).
package com.amplifyframework.auth.options

import com.amplifyframework.auth.AuthUserAttribute
import com.amplifyframework.auth.AuthUserAttributeKey

class AuthSignUpOptions private constructor(val userAttributes: List<AuthUserAttribute>) {
    class Builder {
        private val attributes = mutableListOf<AuthUserAttribute>()

        fun userAttribute(key: AuthUserAttributeKey, value: String) = apply { attributes.add(AuthUserAttribute(key, value)) }
        fun build() = AuthSignUpOptions(attributes.toList())
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
