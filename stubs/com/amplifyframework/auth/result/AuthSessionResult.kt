// Stand-in for Amplify's auth session result: a value, or the error that kept it from being had.
package com.amplifyframework.auth.result

import com.amplifyframework.auth.AuthException

class AuthSessionResult<T> private constructor(val value: T?, val error: AuthException?) {
    companion object {
        @JvmStatic
        fun <T> success(value: T?) = AuthSessionResult(value, null)

        @JvmStatic
        fun <T> failure(error: AuthException) = AuthSessionResult<T>(null, error)
    }
}
